/*
 * Runs user-authority SQL through GenericRepository, building a fresh named-parameter source for
 * each call. findListByUserAuth runs the query named "findListByUserAuth" and returns its rows as
 * UserAuth objects. getUserAttrCount passes only userId to the base class's count query and
 * returns the resulting number.
 */
package com.lorsatix.mplus.framework.service.mobile.user.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.mobile.user.repository.dao.UserAuth;
import com.lorsatix.mplus.framework.template.GenericRepository;

import java.util.List;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
public class UserAuthRepository extends GenericRepository<UserAuth> {

	/**
	 * UserId, UserAttrOrder에 해당하는 AuthList를 조회
	 */
	public List<UserAuth> findListByUserAuth(String userId, Long userAttrOrder) throws MPlusServiceException {
		MapSqlParameterSource namedParameters = new MapSqlParameterSource();
		namedParameters.addValue("userId", userId);
		// Both values are bound because the findListByUserAuth SQL uses :userId in every branch
		// and :userAttrOrder in its hospital, duty and work subqueries.
		namedParameters.addValue("userAttrOrder", userAttrOrder);
		return super.queryForList("findListByUserAuth", namedParameters);
	}
	
	/**
	 * UserId에 해당하는 사용자 속성 건수를 조회
	 */
	public Integer getUserAttrCount(String userId) throws MPlusServiceException {
		MapSqlParameterSource namedParameters = new MapSqlParameterSource();
		namedParameters.addValue("userId", userId);
		return super.queryForCount(namedParameters);
	}
}
