/*
 * Mutable record of one message mapping: user, content sequence, form id, message value and log
 * time. It is the entity type that MsgMappingRepository and MsgMappingService are bound to.
 */
package com.lorsatix.mplus.framework.service.admin.push.repository.dao;

import com.lorsatix.mplus.framework.util.DateDeserializer;
import com.lorsatix.mplus.framework.util.DateSerializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

public class MsgMapping {

	private String userId;
	private Long contentsSeq;
	private String formId;
	private String messageValue;
	
	/**
	 * Only logDt gets custom Jackson handling. DateSerializer writes it to JSON and
	 * DateDeserializer reads it back, while the other fields use Jackson's default conversion.
	 */
	@JsonSerialize(using=DateSerializer.class)
	@JsonDeserialize(using=DateDeserializer.class)
	private Date logDt;
	
	public String getUserId() {
		return userId;
	}
	public Long getContentsSeq() {
		return contentsSeq;
	}
	public String getFormId() {
		return formId;
	}
	public String getMessageValue() {
		return messageValue;
	}
	public Date getLogDt() {
		return logDt;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setContentsSeq(Long contentsSeq) {
		this.contentsSeq = contentsSeq;
	}
	public void setFormId(String formId) {
		this.formId = formId;
	}
	public void setMessageValue(String messageValue) {
		this.messageValue = messageValue;
	}
	public void setLogDt(Date logDt) {
		this.logDt = logDt;
	}
	

}
