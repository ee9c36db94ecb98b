package com.lorsatix.mplus.framework.api.model;

/**
 * API 정의에 사용되는 유형 모음
 */
public class ApiModel {

	/**
	 * API 실행 유형. The names are what MP_API.API_TYPE holds and what picks the executor.
	 */
	public static enum ApiType {
		SQL, PROCEDURE, WEB_SERVICE;
	}

	/**
	 * API 호출 HTTP 메소드
	 */
	public static enum HttpMethodType {
		GET, POST, PUT, DELETE;
	}

	/**
	 * API 결과 유형
	 */
	public static enum ResultType {
		MAP, LIST, INT;
	}
}
