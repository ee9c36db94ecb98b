package com.lorsatix.mplus.framework.service.mobile.user.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.mobile.user.repository.dao.MpLoginInfo;
import com.lorsatix.mplus.framework.template.GenericRepository;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Repository;

/**
 * Each name passed to getQuery matches a method of MpLoginInfoMPlusQuery.
 */
@Repository
public class MpLoginInfoRepository extends GenericRepository<MpLoginInfo> {

	/**
     * 특정 사용자 아이디가 등록된 갯수를 조회하는 메소드
     * @throws MPlusServiceException
     */
	public int countUserId(String userId) throws MPlusServiceException {
		MapSqlParameterSource params = new MapSqlParameterSource();
        params.addValue("userId", userId);
		// COUNT always yields exactly one row, so the result is never null. It is 0 for an unknown
		// user.
		return jdbcTemplate.queryForObject(getQuery("countUserId", params), params, Integer.class);
	}

	/**
     * 특정 사용자 아이디와 디바이스의 UUID 값을 입력하는 메소드
     * @throws MPlusServiceException
     */
	public int insertUuid(String userId, String userUuid) throws MPlusServiceException {
		MapSqlParameterSource params = new MapSqlParameterSource();
        params.addValue("userId", userId);
        params.addValue("userUuid", userUuid);
		return jdbcTemplate.update(getQuery("insertUuid", params), params);
	}

	/**
     * 특정 사용자 아이디와 디바이스의 UUID 값을 갱신하는 메소드
     * @throws MPlusServiceException
     */
	public int updateUuid(String userId, String userUuid) throws MPlusServiceException {
		MapSqlParameterSource params = new MapSqlParameterSource();
        params.addValue("userId", userId);
        params.addValue("userUuid", userUuid);
		// Changes every row with this USER_ID. The result is 0 when the user has no row.
		return jdbcTemplate.update(getQuery("updateUuid", params), params);
	}

	/**
     * 특정 사용자 아이디와 디바이스의 UUID 값을 조회하는 메소드
     * @throws MPlusServiceException
     */
	public String searchUuid(String userId) throws MPlusServiceException {
		MapSqlParameterSource params = new MapSqlParameterSource();
        params.addValue("userId", userId);
		// Spring's queryForObject expects exactly one row. It throws
		// EmptyResultDataAccessException when there is none and
		// IncorrectResultSizeDataAccessException when there are several.
		return jdbcTemplate.queryForObject(getQuery("searchUuid", params), params, String.class);
	}
}
