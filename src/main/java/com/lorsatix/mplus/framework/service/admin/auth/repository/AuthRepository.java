/*
 * Guards inserts and updates of MP_AUTH rows: an Auth that is null or lacks authId or authName is
 * rejected with MPlusServiceException before it reaches the inherited repository. Other operations
 * are inherited unchanged.
 */
package com.lorsatix.mplus.framework.service.admin.auth.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.auth.repository.dao.Auth;
import com.lorsatix.mplus.framework.template.GenericRepository;

import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

/**
 * 권한 관련 Repository
 */
@SuppressWarnings("unused")
@Repository
public class AuthRepository extends GenericRepository<Auth> {

	
	/**
	 * A rejection here makes AuthService.save fail and roll back before any attribute rows are
	 * replaced.
	 */
	@Override
    public int insert(Auth dataBean) throws MPlusServiceException {
		//validation check
		if(!isValid(dataBean)) {
			if (logger.isErrorEnabled()) {
              logger.error("추가하려는 메뉴가 유효하지 않음. auth : " + dataBean);
			}
			throw new MPlusServiceException("invalid parameter");				
		}
		return super.insert(dataBean);
    }

	@Override
    public int update(Auth dataBean) throws MPlusServiceException {
        //validation check
		if ( ! isValid(dataBean)) {
			if (logger.isErrorEnabled()) {
              logger.error("추가하려는 권한이 유효하지 않음. auth : " + dataBean);
			}
			throw new MPlusServiceException("invalid parameter");				
		}
        return super.update(dataBean);
    }
	
		
	/**
	 * StringUtils.isEmpty treats both null and "" as empty, so authId "A1" with authName "" fails,
	 * while a name made of spaces passes.
	 */
	private boolean isValid(Auth dataBean) {
		if (dataBean == null) return false;
		if (StringUtils.isEmpty(dataBean.getAuthId()) || StringUtils.isEmpty(dataBean.getAuthName()) ) {
			if (logger.isErrorEnabled()) logger.debug("authId =" + dataBean.getAuthId() + ", authName =" + dataBean.getAuthName() );
			return false;
		}	
		return true;
	}	
}
