/*
 * Saves and removes an extra attribute together with its user rows inside one
 * mplusTransactionManager transaction. save writes the attribute and then replaces its user rows,
 * while remove deletes the user rows before the attribute. Each failure is logged and rethrown as
 * MPlusServiceException, so the whole transaction rolls back.
 */
package com.lorsatix.mplus.framework.service.admin.attr;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.attr.repository.ExtraAttrRepository;
import com.lorsatix.mplus.framework.service.admin.attr.repository.ExtraAttrUserRepository;
import com.lorsatix.mplus.framework.service.admin.attr.repository.dao.ExtraAttr;
import com.lorsatix.mplus.framework.service.admin.attr.repository.dao.ExtraAttrUser;
import com.lorsatix.mplus.framework.template.GenericService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ExtraAttrService extends GenericService<ExtraAttr, ExtraAttrRepository> {
	/**
	 * Handles the child user rows, while the inherited repository field handles the ExtraAttr
	 * rows.
	 */
	@Autowired private ExtraAttrUserRepository extraAttrUserRepository;

	@Override
	@Transactional(value = "mplusTransactionManager", propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
	public void save(ExtraAttr extraAttr) throws MPlusServiceException {
		try{
			// The added-node flag picks the write: true inserts a new row and false updates the
			// existing one. Either way the repository rejects an empty id or name.
			if(extraAttr.getAddedNode()){
				repository.insert(extraAttr);
			}else{
				repository.update(extraAttr);
			}
		}catch(Exception ex){
			if(logger.isErrorEnabled()){
				logger.error("추가 속성 저장 실패. extraAttr.getAddedNode()="+extraAttr.getAddedNode(),ex);
			}

			throw new MPlusServiceException("메뉴 저장 실패", ex); // 에러를 던져야 트랜잭션 롤백이 됨.
		}

		List<ExtraAttrUser> extraAttrUserList = extraAttr.getExtraAttrUserList();
		// A null list leaves existing user rows untouched, and an empty list deletes them all and
		// inserts nothing.
		if(extraAttrUserList != null){
			try{
				// Deleting first and then inserting replaces the whole set, so users dropped from
				// the list disappear.
				extraAttrUserRepository.deleteByExtraAttrId(extraAttr.getExtraAttrId());
				Long extraAttrUserCount = 0L;
				for(ExtraAttrUser extraAttrUser : extraAttrUserList){
					extraAttrUser.setExtraAttrId(extraAttr.getExtraAttrId());
					// Pre-increment numbers users from 1 in list order, so three users get orders
					// 1, 2 and 3, each stamped with the parent id.
					extraAttrUser.setExtraAttrUserOrder(++extraAttrUserCount);
				}
				extraAttrUserRepository.executeQuery("getQueryForInsert", SqlParameterSourceUtils.createBatch(extraAttrUserList.toArray(new ExtraAttrUser[extraAttrUserList.size()])));
			}catch(Exception ex){
				if(logger.isErrorEnabled()){
					logger.error("파라미터 저장 실패",ex);
				}
				throw new MPlusServiceException("파라미터 저장 실패", ex); 			}
		}
	}

	@Transactional(value = "mplusTransactionManager", propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
	public void remove(String extraAttrId) throws MPlusServiceException {
		try{
			// Child rows go first, and if the parent delete then fails, the rollback restores
			// them.
			extraAttrUserRepository.deleteByExtraAttrId(extraAttrId);
		}catch(Exception ex){
			if(logger.isErrorEnabled()){
				logger.error("추가 속성 삭제실패. extraAttrId : " + extraAttrId ,ex);
			}
			throw new MPlusServiceException("추가 속성 삭제실패. extraAttrId : " + extraAttrId, ex);
		}

		try{
			repository.delete(new ExtraAttr(extraAttrId));
		}catch(Exception ex){
			if(logger.isErrorEnabled()){
				logger.error("권한 속성 삭제 실패. extraAttrId : " + extraAttrId ,ex);
			}
			throw new MPlusServiceException("추가 속성 삭제실패. extraAttrId : " + extraAttrId, ex);

		}

	}

	/**
	 * Reads without its own transaction annotation, unlike save and remove.
	 */
	public List<ExtraAttrUser> getExtraAttrUserListByExtraAttrId(String extraAttrId){
		return extraAttrUserRepository.findListByExtraAttrUser(extraAttrId);
	}

}
