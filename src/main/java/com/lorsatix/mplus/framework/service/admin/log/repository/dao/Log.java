/*
 * Holds one management log entry: its type, the acting user with name and department, a title, up
 * to three content fields and the creation time.
 */
package com.lorsatix.mplus.framework.service.admin.log.repository.dao;

import com.lorsatix.mplus.framework.util.DateDeserializer;
import com.lorsatix.mplus.framework.util.DateSerializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

/**
 * <pre>
 * 1. 개요 : 관리 로그 DAO
 * </pre>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Log {

	/**
	 * Free text; this class places no limit on which types exist.
	 */
	private String logType;

	private String userId;

	/**
	 * userName and deptName are stored on the entry beside userId, so they keep whatever values
	 * were set when the entry was built.
	 */
	private String userName;

	private String deptName;

	private String title;

	private String content;

	/**
	 * content2 and content3 are optional fields beside content, and each may be null on its own.
	 */
	private String content2;

	private String content3;

	/**
	 * Written and read in JSON through DateSerializer and DateDeserializer instead of Jackson's
	 * default date format.
	 */
	@JsonSerialize(using = DateSerializer.class)
	@JsonDeserialize(using = DateDeserializer.class)
	private Date createDt;

	public String getLogType() {
		return logType;
	}

	public void setLogType(String logType) {
		this.logType = logType;
	}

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

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent2() {
		return content2;
	}

	public void setContent2(String content2) {
		this.content2 = content2;
	}

	public String getContent3() {
		return content3;
	}

	public void setContent3(String content3) {
		this.content3 = content3;
	}

	public Date getCreateDt() {
		return createDt;
	}

	public void setCreateDt(Date createDt) {
		this.createDt = createDt;
	}
}
