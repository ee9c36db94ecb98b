/*
 * Reads, updates and deletes MP_AUTH_ATTR rows, passing statement keys that match method names in
 * AuthAttrMPlusQuery to the inherited repository.
 */
package com.lorsatix.mplus.framework.service.admin.auth.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.auth.repository.dao.AuthAttr;
import com.lorsatix.mplus.framework.template.GenericRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

/**
 * 권한 속성 관련 Repository
 */
@SuppressWarnings("unused")
@Repository
public class AuthAttrRepository extends GenericRepository<AuthAttr> {
	
	/**
	 * Both values are added even when null, because the dynamic query checks authType to decide
	 * whether to filter by type.
	 */
	public List<AuthAttr> findListByAuthAttr(String authId , String authType) throws MPlusServiceException {
		MapSqlParameterSource params = new MapSqlParameterSource();
		params.addValue("authId", authId);
		params.addValue("authType", authType);
		return super.queryForList("getDynamicQueryForList", params);
	}

	@Override
	public int update(AuthAttr dataBean) throws MPlusServiceException {
		//validation check
		if (!isValid(dataBean)) {
			if (logger.isErrorEnabled()) {
				logger.error("수정하려는 권한 속성이 유효하지 않음. authAttr : " + dataBean);
			}
			throw new MPlusServiceException("invalid parameter");
		}
		return super.update(dataBean);
	}

	/**
	 * Removes every attribute row of the authority in one statement, keyed to deleteByAuthId in
	 * AuthAttrMPlusQuery.
	 */
	public void deleteByAuthId(String authId) throws MPlusServiceException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("authId", authId);
		super.delete("deleteByAuthId", map);
	}	
	
	/**
	 * Requires authId and authAttrType to be neither null nor empty, so authAttrType "" fails.
	 * Only update calls this check.
	 */
	private boolean isValid(AuthAttr dataBean) {
		if (dataBean == null) return false;
		if (StringUtils.isEmpty(dataBean.getAuthId()) || StringUtils.isEmpty(dataBean.getAuthAttrType())) {
			if (logger.isErrorEnabled()) logger.debug("");
			return false;
		}
		return true;
	}
}
