package com.lorsatix.mplus.framework.service.admin.history.repository.dao;

import com.lorsatix.mplus.framework.util.DateDeserializer;
import com.lorsatix.mplus.framework.util.DateSerializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

/**
 * <pre>
 * 1. 개요 : 접근이력 DAO
 * </pre>
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccessHistory {
	
	/* 접근이력고유일련번호 */
	private Long historySeq;
	
	/* 사용자ID */
	private String userId;
	
	/* 메뉴ID */
	private String menuId;
	
	/* 메뉴명 */
	private String menuName;
	
	/* 요청URI주소 */
	private String reqUriAddr;
	
	/* 원격IP주소 */
	private String remoteIpAddr;
	
	/* 접근일시 */
	@JsonSerialize(using = DateSerializer.class)
	@JsonDeserialize(using = DateDeserializer.class)
	private Date accessDt;
	
	/* 플랫폼유형 */
	private String platformType;
	
	/* 브라우저값 */
	private String browserValue;
	
	/* 서버IP주소 */
	private String serverIpAddr;
	
	/* 접근해시값 */
	private String accessHashValue;
	
	/**
	 * @return the historySeq
	 */
	public Long getHistorySeq() {
		// Fields map to JSON by bean property name. Because unknown properties are ignored, a
		// misspelled input key leaves its field null instead of failing.
		return historySeq;
	}
	/**
	 * @param historySeq the historySeq to set
	 */
	public void setHistorySeq(Long historySeq) {
		// historySeq is a boxed Long, so it stays null until set. Code that unboxes it must check
		// for null first.
		this.historySeq = historySeq;
	}
	
	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}
	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * @return the menuId
	 */
	public String getMenuId() {
		return menuId;
	}
	/**
	 * @param menuId the menuId to set
	 */
	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}
	/**
	 * @return the menuName
	 */
	public String getMenuName() {
		return menuName;
	}
	/**
	 * @param menuName the menuName to set
	 */
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
	/**
	 * @return the reqUriAddr
	 */
	public String getReqUriAddr() {
		return reqUriAddr;
	}
	/**
	 * @param reqUriAddr the reqUriAddr to set
	 */
	public void setReqUriAddr(String reqUriAddr) {
		this.reqUriAddr = reqUriAddr;
	}
	/**
	 * @return the remoteIpAddr
	 */
	public String getRemoteIpAddr() {
		return remoteIpAddr;
	}
	/**
	 * @param remoteIpAddr the remoteIpAddr to set
	 */
	public void setRemoteIpAddr(String remoteIpAddr) {
		this.remoteIpAddr = remoteIpAddr;
	}
	
	/**
	 * @return the accessDt
	 */
	public Date getAccessDt() {
		// The Date is returned as stored, not copied, so a caller that mutates it changes this
		// object.
		return accessDt;
	}
	/**
	 * @param accessDt the accessDt to set
	 */
	public void setAccessDt(Date accessDt) {
		// accessDt is the only field with custom JSON conversion. Its wire format follows
		// DateSerializer and DateDeserializer, not the Jackson default.
		this.accessDt = accessDt;
	}
	/**
	 * @return the platformType
	 */
	public String getPlatformType() {
		return platformType;
	}
	/**
	 * @param platformType the platformType to set
	 */
	public void setPlatformType(String platformType) {
		this.platformType = platformType;
	}
	/**
	 * @return the browserValue
	 */
	public String getBrowserValue() {
		return browserValue;
	}
	/**
	 * @param browserValue the browserValue to set
	 */
	public void setBrowserValue(String browserValue) {
		this.browserValue = browserValue;
	}
	/**
	 * @return the serverIpAddr
	 */
	public String getServerIpAddr() {
		return serverIpAddr;
	}
	/**
	 * @param serverIpAddr the serverIpAddr to set
	 */
	public void setServerIpAddr(String serverIpAddr) {
		this.serverIpAddr = serverIpAddr;
	}
	
	/**
	 * accessHashValue has no JSON annotations and is written as a plain string.
	 */
	public String getAccessHashValue() {
		return accessHashValue;
	}
	public void setAccessHashValue(String accessHashValue) {
		this.accessHashValue = accessHashValue;
	}
}
