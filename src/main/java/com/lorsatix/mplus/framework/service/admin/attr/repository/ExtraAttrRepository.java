/*
 * Guards writes of extra attributes: insert and update check the object first and throw
 * MPlusServiceException on a bad one before the inherited write runs. Other operations pass
 * straight through.
 */
package com.lorsatix.mplus.framework.service.admin.attr.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.attr.repository.dao.ExtraAttr;
import com.lorsatix.mplus.framework.template.GenericRepository;

import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
public class ExtraAttrRepository extends GenericRepository<ExtraAttr> {

	@Override
	public int insert(ExtraAttr extraAttr) throws MPlusServiceException{
		if(!isValid(extraAttr)){
			if(logger.isErrorEnabled()){
				logger.error("추가하려는 추가 속성 정보가 유효하지 않음. extraAttr : "+extraAttr);
			}
			throw new MPlusServiceException("invalid parameter");
		}

		return super.insert(extraAttr);
	}

	@Override
	public int update(ExtraAttr extraAttr) throws MPlusServiceException{
		if(!isValid(extraAttr)){
			if(logger.isErrorEnabled()){
				logger.error("수정하려는 추가 속성 정보가 유효하지 않음. extraAttr : "+extraAttr);
			}
			throw new MPlusServiceException("invalid parameter");
		}

		return super.update(extraAttr);
	}


	/**
	 * Valid means non-null with a non-empty id and name. Spring's StringUtils.isEmpty is true only
	 * for null or "", so a blank string such as " " still passes.
	 */
	private boolean isValid(ExtraAttr extraAttr){
		if(extraAttr == null){
			return false;
		}
		if(StringUtils.isEmpty(extraAttr.getExtraAttrId()) || StringUtils.isEmpty(extraAttr.getExtraAttrName())){
			if(logger.isErrorEnabled()){
				logger.debug("extraAttrId="+extraAttr.getExtraAttrId()+", extraAttrName="+extraAttr.getExtraAttrName());
			}
			return false;
		}

		return true;
	}
}
