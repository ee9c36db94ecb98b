/*
 * Holds one administrator account: the id, name, an enabled flag, department, a password value,
 * and who created and last updated the account and when.
 */
package com.lorsatix.mplus.framework.service.admin.manager.repository.dao;

import com.lorsatix.mplus.framework.util.DateDeserializer;
import com.lorsatix.mplus.framework.util.DateSerializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

/**
 * <pre>
 * 1. 개요 : 관리자 DAO
 * </pre>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Manager {

	/**
	 * The identifier of the account; the other fields carry no key of their own.
	 */
	private String userId;

	private String userName;

	/**
	 * A flag kept as a string; this class does not check which values it holds.
	 */
	private String enabledYn;

	private String deptName;

	private String pwdValue;

	/**
	 * createDt and updateDt both go through DateSerializer and DateDeserializer, so JSON uses the
	 * project's date format for each.
	 */
	@JsonSerialize(using = DateSerializer.class)
	@JsonDeserialize(using = DateDeserializer.class)
	private Date createDt;

	/**
	 * createId and updateId are plain strings; nothing here ties them to an existing manager's
	 * userId.
	 */
	private String createId;

	@JsonSerialize(using = DateSerializer.class)
	@JsonDeserialize(using = DateDeserializer.class)
	private Date updateDt;

	private String updateId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getEnabledYn() {
		return enabledYn;
	}

	public void setEnabledYn(String enabledYn) {
		this.enabledYn = enabledYn;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getPwdValue() {
		return pwdValue;
	}

	public void setPwdValue(String pwdValue) {
		this.pwdValue = pwdValue;
	}

	public Date getCreateDt() {
		return createDt;
	}

	public void setCreateDt(Date createDt) {
		this.createDt = createDt;
	}

	public String getCreateId() {
		return createId;
	}

	public void setCreateId(String createId) {
		this.createId = createId;
	}

	public Date getUpdateDt() {
		return updateDt;
	}

	public void setUpdateDt(Date updateDt) {
		this.updateDt = updateDt;
	}

	public String getUpdateId() {
		return updateId;
	}

	public void setUpdateId(String updateId) {
		this.updateId = updateId;
	}
}
