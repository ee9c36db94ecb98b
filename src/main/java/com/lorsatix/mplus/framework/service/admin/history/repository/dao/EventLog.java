package com.lorsatix.mplus.framework.service.admin.history.repository.dao;

import com.lorsatix.mplus.framework.util.DateDeserializer;
import com.lorsatix.mplus.framework.util.DateSerializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

/**
 * <pre>
 * 1. 개요 : 이벤트로그 DAO
 * </pre>
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventLog {
	
	/* 로그고유일련번호 */
	private Long logSeq;
	
	/* 사용자ID */
	private String userId;
	
	/* 이벤트명 */
	private String eventName;
	
	/* 로그일시 */
	@JsonSerialize(using = DateSerializer.class)
	@JsonDeserialize(using = DateDeserializer.class)
	private Date logDt;

	/**
	 * @return the logSeq
	 */
	public Long getLogSeq() {
		// Unknown JSON properties are ignored for this class, so extra input keys are dropped
		// without error.
		return logSeq;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @return the eventName
	 */
	public String getEventName() {
		return eventName;
	}

	/**
	 * @return the logDt
	 */
	public Date getLogDt() {
		// The Date is shared, not copied. Mutating the returned value alters logDt.
		return logDt;
	}

	/**
	 * @param logSeq the logSeq to set
	 */
	public void setLogSeq(Long logSeq) {
		this.logSeq = logSeq;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @param eventName the eventName to set
	 */
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	/**
	 * @param logDt the logDt to set
	 */
	public void setLogDt(Date logDt) {
		// Only logDt passes through DateSerializer and DateDeserializer. The other fields use
		// default Jackson mapping.
		this.logDt = logDt;
	}
}
