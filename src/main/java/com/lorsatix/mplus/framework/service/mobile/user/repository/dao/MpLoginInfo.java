/*
 * Records a user id, a device uuid and an update time for a login. The update time crosses JSON as
 * "yyyy-MM-dd HH:mm:ss" text through the paired DateSerializer and DateDeserializer. Unknown
 * properties are ignored.
 */
package com.lorsatix.mplus.framework.service.mobile.user.repository.dao;

import com.lorsatix.mplus.framework.util.DateDeserializer;
import com.lorsatix.mplus.framework.util.DateSerializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

/**
 * <pre>
 * 1. 개요 : 로그인 단말 DAO
 * </pre>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MpLoginInfo {

	private String userId;

	private String userUuid;

	/**
	 * The two annotations belong together, so text written by one parses with the other; text in
	 * any other form fails deserialization.
	 */
	@JsonSerialize(using = DateSerializer.class)
	@JsonDeserialize(using = DateDeserializer.class)
	private Date updateDt;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserUuid() {
		return userUuid;
	}

	public void setUserUuid(String userUuid) {
		this.userUuid = userUuid;
	}

	public Date getUpdateDt() {
		return updateDt;
	}

	public void setUpdateDt(Date updateDt) {
		this.updateDt = updateDt;
	}
}
