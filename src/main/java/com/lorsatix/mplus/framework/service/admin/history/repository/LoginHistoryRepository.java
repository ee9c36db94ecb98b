package com.lorsatix.mplus.framework.service.admin.history.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.history.repository.dao.LoginHistory;
import com.lorsatix.mplus.framework.template.GenericRepository;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

/**
 * <pre>
 * 1. 개요 : LoginHistory Repository
 * </pre>
 *
 */
@Repository
public class LoginHistoryRepository extends GenericRepository<LoginHistory> {

	public Map<String, Object> findByDate(Date strDate, Date endDate, String userId, Map<String, Object> pagingParams) throws MPlusServiceException {
		// The caller's map is copied, so the puts below never change it. Keys from pagingParams with the same
		// names are overwritten. A null pagingParams throws NullPointerException.
		Map<String, Object> param = new HashMap<String, Object>(pagingParams);
		param.put("strDate", strDate);
		param.put("endDate", endDate);
		// A null or empty userId selects all users. In that case no userId is put, so one passed
		// in pagingParams stays in the map.
		if(!StringUtils.isEmpty(userId)) {
			param.put("userId", userId);
			return super.queryForPaging( "findByUser", "getQueryForCountByUser", param);
		} else {
			return super.queryForPaging("getQueryForListByDate", "getQueryForCount", param);
		}
	}
}
