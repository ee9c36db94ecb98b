/*
 * Saves, lists and removes per-user extra attribute rows (hospital, duty, work) through
 * UserAttrRepository, logging repository failures and rethrowing them as MPlusServiceException.
 * Save and remove each run in an mplusTransactionManager transaction marked to roll back on any
 * Exception, so the delete and the order shift in removal share one transaction.
 */
package com.lorsatix.mplus.framework.service.admin.userAttr;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.userAttr.repository.UserAttrRepository;
import com.lorsatix.mplus.framework.service.admin.userAttr.repository.dao.UserAttr;
import com.lorsatix.mplus.framework.template.GenericService;

import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description 사용자에 대한 추가 속성 자료를 관리한다. 
 *
 */
@Service
public class UserAttrService extends GenericService<UserAttr, UserAttrRepository> {

	/**
	 * 사용자 추가 속성을 저장한다.
	 */
	@Override
	@Transactional(value = "mplusTransactionManager", propagation =  Propagation.REQUIRED, rollbackFor = Exception.class)
	public void save(UserAttr userAttr) throws MPlusServiceException {
		try {
			/* 사용자 추가 속성 추가 */
			if(userAttr.getAddedNode()) {
				repository.insert(userAttr);
			/* 사용자 추가 속성 수정 */
			} else {
				repository.update(userAttr);
			}
		} catch (Exception ex) {
			if(logger.isErrorEnabled()) {
				logger.error("사용자 속성 저장 실패. extraAttr.getAddedNode()=" + userAttr.getAddedNode(), ex);
			}
			throw new MPlusServiceException("사용자 속성 저장 실패", ex);
		}
	}

	/**
	 * 사용자 속성 목록을 반환한다.
	 */	
	public Map<String, Object> findListByAttrCondiction(Map<String, Object> params) throws MPlusServiceException {
		// The two names match the dynamic list and count builders in UserAttrMPlusQuery, which add
		// one filter for each non-blank key in params.
		return repository.queryForPaging("getDynamicQueryForList",
										"getDynamicQueryForCount",
										params,
										false);
	}
	
	/**
	 * 사용자 추가 속성을 삭제한다.
	 */	
	@Transactional(value = "mplusTransactionManager", propagation =  Propagation.REQUIRED, rollbackFor = Exception.class)
	public void removeUserAttr(UserAttr userAttr) throws MPlusServiceException {
		try {
			repository.delete(userAttr);
			// Removing a middle entry leaves a gap, so later entries shift down: with orders 1 to
			// 4 and order 2 deleted, rows 3 and 4 become 2 and 3, while deleting order 4 needs no
			// shift.
			if(userAttr.getUserAttrOrder() != userAttr.getLastOrder()) {
				repository.update("updateByUserAttrOrder", userAttr);
			}
		} catch (Exception ex) {
			if(logger.isErrorEnabled()) {
				logger.error("사용자 속성 삭제 실패. extraAttr.getAddedNode()=" + userAttr.getAddedNode(), ex);
			}
			throw new MPlusServiceException("사용자 속성 삭제 실패", ex);
		}		
	}
}
