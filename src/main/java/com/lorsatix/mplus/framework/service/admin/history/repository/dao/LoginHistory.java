package com.lorsatix.mplus.framework.service.admin.history.repository.dao;

import com.lorsatix.mplus.framework.util.ConvertUtil;
import com.lorsatix.mplus.framework.util.DateDeserializer;
import com.lorsatix.mplus.framework.util.DateSerializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

/**
 * <pre>
 * 1. 개요 : 로그인이력 DAO
 * </pre>
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginHistory {
	
	/* 로그인이력일련번호 */
	private Long loginSeq;
	
	/* 사용자ID */
	private String userId;
	
	/* 로그인일시 */
	@JsonSerialize(using = DateSerializer.class)
	@JsonDeserialize(using = DateDeserializer.class)
	private Date loginDt;
	
	/* RememberMe여부 */
	private String rememberMeYn;
	
	private String loginHashValue;

	/**
	 * @return the loginSeq
	 */
	public Long getLoginSeq() {
		return loginSeq;
	}

	/**
	 * @param loginSeq the loginSeq to set
	 */
	public void setLoginSeq(Long loginSeq) {
		this.loginSeq = loginSeq;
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
	 * @return the loginDt
	 */
	public Date getLoginDt() {
		return loginDt;
	}

	/**
	 * @param loginDt the loginDt to set
	 */
	public void setLoginDt(Date loginDt) {
		this.loginDt = loginDt;
	}

	/**
	 * @return the rememberMeYn
	 */
	public String getRememberMeYn() {
		return rememberMeYn;
	}

	/**
	 * @param rememberMe the rememberMeYn to set
	 */
	public void setRememberMeYn(String rememberMe) {
		// The String value is stored unchecked, so values other than Y or N are accepted.
		this.rememberMeYn = rememberMe;
	}
	
	/**
	 * @param bRemember converted to Y/N and set as rememberMeYn
	 */
	public void setRememberMeYn(boolean bRemember) {
		// Appending "" turns whatever convertYN returns into a String. A char 'Y', for example,
		// becomes "Y".
		this.rememberMeYn = ConvertUtil.convertYN(bRemember)+"";
	}

	public String getLoginHashValue() {
		return loginHashValue;
	}

	public void setLoginHashValue(String loginHashValue) {
		this.loginHashValue = loginHashValue;
	}

	@Override
	public String toString() {
		// Only userId and rememberMeYn are printed, so loginSeq, loginDt and loginHashValue never
		// appear. A null field prints as "null".
		StringBuilder builder = new StringBuilder();
		builder.append(userId).append(", ").append(rememberMeYn);
		return builder.toString();
	}
	
}
