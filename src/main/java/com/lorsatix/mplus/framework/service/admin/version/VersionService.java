/*
 * Returns the version row to report for one platform type, taking the candidate rows from the
 * repository's platform list. A blank type throws, a null or empty list gives null, and a single
 * row is returned directly. With several rows, the first one whose cert type is AppStore wins.
 */
package com.lorsatix.mplus.framework.service.admin.version;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.version.repository.VersionRepository;
import com.lorsatix.mplus.framework.service.admin.version.repository.dao.Version;
import com.lorsatix.mplus.framework.template.GenericService;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 앱버전관리 Service 클래스 
 */
@Service
public class VersionService extends GenericService<Version, VersionRepository>  {
	
	/**
	 * 요청 플랫폼타입의 최신버전정보를 가져온다  
	 * @param platformType 플랫폼 타입
	 * 
	 * @return Version 모바일앱버전정보  
	 * @throws MPlusServiceException 서비스예외
	 */
	public Version getLastedVersion(String platformType) throws MPlusServiceException {
		
		if(StringUtils.isEmpty(platformType)) {
			throw new MPlusServiceException("플랫폼타입이 누락되었음");
		}
		
		List<Version> versionList = repository.getVersionList(platformType);
		if(versionList == null || versionList.isEmpty()) {
			if(logger.isDebugEnabled()) {
				logger.debug("버전정보없음. platformType = " + platformType);
			}
			return null;
		}
		
		if(versionList.size() == 1) {
			return versionList.get(0);
		}
		
		for(Version version : versionList) {
			if("AppStore".equals(version.getCertType())) {
				if(logger.isDebugEnabled()) {
					logger.debug("AppStore버전 : " + version); 
				}
				return version;
			}
		}
		
		// There are several rows but none is marked AppStore, so this falls back to the first row
		// in the order the repository returned.
		return versionList.get(0);
	}
}
