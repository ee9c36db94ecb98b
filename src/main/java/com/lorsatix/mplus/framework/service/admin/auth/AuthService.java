/*
 * Saves and removes an authority together with its attribute rows, and reads those attributes
 * back. save writes the MP_AUTH row through the inherited repository, choosing insert or update
 * from addedNode, then replaces the MP_AUTH_ATTR rows through AuthAttrRepository. remove deletes
 * the attributes before the authority. Both run in one Spring transaction that rolls back on any
 * Exception, so a failure in the second step undoes the first.
 */
package com.lorsatix.mplus.framework.service.admin.auth;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.auth.repository.AuthAttrRepository;
import com.lorsatix.mplus.framework.service.admin.auth.repository.AuthRepository;
import com.lorsatix.mplus.framework.service.admin.auth.repository.dao.Auth;
import com.lorsatix.mplus.framework.service.admin.auth.repository.dao.AuthAttr;
import com.lorsatix.mplus.framework.template.GenericService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 권한 관련 Service
 */
@SuppressWarnings("unused")
@Service
public class AuthService extends GenericService<Auth, AuthRepository> {

	@Autowired
	private AuthAttrRepository authAttrRepository;	

	/**
	 * 권한 정보 및 권한 속성 정보를 저장한다.<br/>
	 * 1. 권한 add/update <br/>
	 * 2. 권한 속성 재설정 <br/>
	 */
	@Override
	@Transactional(value = "mplusTransactionManager", propagation = Propagation.REQUIRED, rollbackFor = {Exception.class})
	public void save(Auth dataBean) throws MPlusServiceException {
		try {
			// addedNode is a Boolean unboxed here, so a null value throws NullPointerException,
			// which the catch below wraps like any other failure.
			if(dataBean.getAddedNode()) {
				logger.debug("Insert = " + dataBean.toString());
				repository.insert(dataBean);
			} else {
				logger.debug("Update = " + dataBean.toString());
				repository.update(dataBean);
			}
		} catch (Exception ex) {
			if (logger.isErrorEnabled()) {
				logger.error("메뉴 저장 실패. extraAttr.getAddedNode()=" + dataBean.getAddedNode(), ex);
			}
			throw new MPlusServiceException("메뉴 저장 실패", ex);
		}

		//2. 권한에 설정된 속성 저장 
		List<AuthAttr> paramList = dataBean.getAuthAttrList();
		// A null list leaves stored attributes untouched, but any non-null list replaces them all,
		// so an empty list deletes every attribute of the authority.
		if (paramList != null) {
			try {
				//2-1. 해당 권한의 속성 전체 삭제
				authAttrRepository.deleteByAuthId(dataBean.getAuthId());
				
				//2-2. 해당 권한의 속성 재설정
				for (AuthAttr authAttr : paramList) {
					// The parent's authId overwrites any value sent with each attribute, so the
					// batch only writes rows for this authority.
					authAttr.setAuthId(dataBean.getAuthId());
				}
				// createBatch wraps each AuthAttr as a bean parameter source, so the named
				// parameters are read from its getters; the key matches
				// AuthAttrMPlusQuery.getQueryForInsert.
				authAttrRepository.executeQuery("getQueryForInsert", SqlParameterSourceUtils.createBatch(paramList.toArray(new AuthAttr[paramList.size()])));
				
			} catch (Exception ex) {
				if (logger.isErrorEnabled()) {
					logger.error("파라미터 저장 실패", ex);
				}
				throw new MPlusServiceException("파라미터 저장 실패", ex);
			}
		}
	}	

	/**
	 * 권한 정보 및 권한 속성 정보를 삭제한다.
	 * 1. 해당 권한의 속성 전체 삭제 <br/>
	 * 2. 권한 삭제 <br/>
	 */	
	@Transactional(value = "mplusTransactionManager", propagation = Propagation.REQUIRED, rollbackFor = {Exception.class})
	public void remove(String authId) throws MPlusServiceException {
		
		//1. 해당 권한의 속성 전체 삭제 
		try {
			// Attributes go first so no MP_AUTH_ATTR row is left with the removed AUTH_ID; a
			// failure here stops before MP_AUTH is touched.
			authAttrRepository.deleteByAuthId(authId);
		} catch (Exception ex) {
			if (logger.isErrorEnabled()) {
				logger.error("권한 속성 삭제실패. authId : " + authId, ex);
			}
			throw new MPlusServiceException("권한 속성 삭제실패. authId : " + authId, ex);
		} 
		
		//2. 권한 삭제 
		try {
			// This Auth carries only authId, the only parameter AuthMPlusQuery's delete statements
			// bind.
			repository.delete(new Auth(authId));
		} catch (Exception ex) {
			if (logger.isErrorEnabled()) {
				logger.error("권한 속성 삭제 실패. authId : " + authId, ex);
			}
			throw new MPlusServiceException("권한 삭제실패. authId : " + authId, ex);
		}
	}
	
	/**
	 * 특정 권한에 연관된 정보 리스트 조회
	 */
	public List<AuthAttr> getAuthAttrListByAuthId(String authId, String authType) {
		return authAttrRepository.findListByAuthAttr(authId, authType);
	}	
}
