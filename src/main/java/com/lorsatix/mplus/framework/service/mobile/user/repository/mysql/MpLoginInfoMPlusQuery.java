package com.lorsatix.mplus.framework.service.mobile.user.repository.mysql;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class MpLoginInfoMPlusQuery extends MPlusQuery {

	/**
	 * 특정 사용자 아이디가 등록된 갯수를 조회하는 쿼리
	 */
	public String countUserId() {
		// Rows whose USER_UUID is NULL count too, so such a user gets an update, not a second row.
		return "SELECT COUNT(1) AS CNT FROM MP_LOGIN_INFO WHERE USER_ID=:userId";
	}
	
	/**
	 * 특정 사용자 아이디와 디바이스의 UUID 값을 입력하는 쿼리
	 */
	public String insertUuid() {
		// UPDATE_DT comes from the database clock, not the application's.
		return "INSERT INTO MP_LOGIN_INFO (USER_ID, USER_UUID, UPDATE_DT) VALUES (:userId, :userUuid, NOW())";
	}
	
	/**
	 * 특정 사용자 아이디와 디바이스의 UUID 값을 갱신하는 쿼리
	 */
	public String updateUuid() {
		return "UPDATE MP_LOGIN_INFO SET USER_UUID=:userUuid, UPDATE_DT=NOW() WHERE USER_ID=:userId";
	}
	
	/**
	 * 특정 사용자 아이디와 디바이스의 UUID 값을 조회하는 쿼리
	 */
	public String searchUuid() {
		return "SELECT USER_UUID FROM MP_LOGIN_INFO WHERE USER_ID=:userId";
	}
}
