/*
 * Wraps the platform-filtered version lookup: it binds the platform type as a named parameter and
 * passes it, with a query key, to the inherited list query.
 */
package com.lorsatix.mplus.framework.service.admin.version.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.version.repository.dao.Version;
import com.lorsatix.mplus.framework.template.GenericRepository;

import java.util.List;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Repository;

/**
 * 앱버전관리 Repository 클래스 
 */
@Repository
public class VersionRepository extends GenericRepository<Version> {

	/**
	 * 모바일앱버전정보 목록 조회 
	 * @param platformType 플랫폼타입
	 * @return List<Version> 모바일앱버전정보 목록 
	 */
	public List<Version> getVersionList(String platformType) throws MPlusServiceException {
		MapSqlParameterSource param = new MapSqlParameterSource();
		// The value is bound without checks; VersionService rejects a blank type before it calls
		// here.
		param.addValue("platformType", platformType);
		return super.queryForList("getQueryForListByPlatform", param);
	}
}
