/*
 * Carries one result row of findByErrorType: a failure category and how many sends failed with it.
 */
package com.lorsatix.mplus.framework.service.admin.agg.repository.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <pre>
 * 1. 개요 : 메시지 발송실패 유형별 건수 DAO
 * </pre>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AggDailyMsgSendErrorLog {

	private String errorType;

	/**
	 * A boxed Long, so it can hold null as well as a count.
	 */
	private Long failCnt;

	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	public Long getFailCnt() {
		return failCnt;
	}

	public void setFailCnt(Long failCnt) {
		this.failCnt = failCnt;
	}
}
