/*
 * Stores the user rows attached to an extra attribute, keyed by extraAttrId. It lists them,
 * deletes all rows of one attribute and validates updates. ExtraAttrService pairs the delete with
 * a batch insert to replace the set on each save.
 */
package com.lorsatix.mplus.framework.service.admin.attr.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.attr.repository.dao.ExtraAttrUser;
import com.lorsatix.mplus.framework.template.GenericRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
public class ExtraAttrUserRepository extends GenericRepository<ExtraAttrUser>{

	/**
	 * Binds the id under the name extraAttrId for the named list query.
	 */
	public List<ExtraAttrUser> findListByExtraAttrUser(String extraAttrId) throws MPlusServiceException {
		MapSqlParameterSource params = new MapSqlParameterSource();
		params.addValue("extraAttrId", extraAttrId);

		return super.queryForList("findListByExtraAttrUser", params);
	}

	@Override
	public int update(ExtraAttrUser extraAttrUser) throws MPlusServiceException{
		if(!isValid(extraAttrUser)){
			if(logger.isErrorEnabled()){
				logger.error("수정하려는 메뉴가 유효하지 않음. extraAttrUser : "+extraAttrUser);
			}
			throw new MPlusServiceException("invalid parameter");
		}

		return super.update(extraAttrUser);
	}

	/**
	 * Removes all rows for one attribute in a single call, passing the id in a Map to the
	 * inherited delete.
	 */
	public void deleteByExtraAttrId(String extraAttrId) throws MPlusServiceException{
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("extraAttrId", extraAttrId);
		super.delete("deleteByExtraAttrId", map);
	}

	/**
	 * Requires a non-null row with a non-empty extraAttrId and userName, or update throws before
	 * reaching the base class.
	 */
	private boolean isValid(ExtraAttrUser extraAttrUser){
		if(extraAttrUser==null){
			return false;
		}

		if(StringUtils.isEmpty(extraAttrUser.getExtraAttrId()) || StringUtils.isEmpty(extraAttrUser.getUserName())){
			if(logger.isErrorEnabled()){
				logger.debug("extraAttrId="+extraAttrUser.getExtraAttrId()+", extraAttrName="+extraAttrUser.getUserName());
			}
			return false;
		}

		return true;
	}

}
