/*
 * Runs a paged, date-bounded query over message mappings. It picks one list/count query pair when
 * no user is given and a different pair when a user is given.
 */
package com.lorsatix.mplus.framework.service.admin.push.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.push.repository.dao.MsgMapping;
import com.lorsatix.mplus.framework.template.GenericRepository;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class MsgMappingRepository extends GenericRepository<MsgMapping> {

	public Map<String, Object> findByDate(Date strDate, Date endDate, String userId, Map<String, Object> map) throws MPlusServiceException {
		// The caller's map is copied so that the added keys never change it; a null map throws
		// NullPointerException here.
		Map<String, Object> param = new HashMap<String, Object>(map);
		param.put("strDate", strDate);
		param.put("endDate", endDate);
		
		// A null or empty userId selects the unfiltered pair. Any other value is added as "userId"
		// and selects the by-user pair.
		if( userId == null || userId.equals("")) {
			return super.queryForPaging("getQueryForListByDate", "getQueryForCount", param);
		} else {
			param.put("userId", userId);
			return super.queryForPaging("findByDateWithUserId", "getQueryForCountByUser", param);
		}
	}
}
