/*
 * Carries one user's extra attribute record between storage and JSON: a sequence, the user, ids
 * and display names for hospital, duty and work, and two ordering numbers. Jackson drops unknown
 * JSON properties on read, so extra client fields do not fail binding. The class has no logic
 * beyond getters and setters.
 */
package com.lorsatix.mplus.framework.service.admin.userAttr.repository.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <pre>
 * 1. 개요 : 사용자 추가 속성 DAO
 * </pre>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAttr {

	/**
	 * Boxed Long, so it stays null until set, unlike the int order fields below.
	 */
	private Long userAttrSeq;

	private String userId;

	private String userName;

	/**
	 * A primitive int, so it reads as 0 whenever JSON or the caller never sets it.
	 */
	private int userAttrOrder;

	/**
	 * Also a primitive that defaults to 0; nothing here keeps it consistent with userAttrOrder.
	 */
	private int lastOrder;

	private String hospitalId;

	private String hospitalName;

	private String dutyId;

	private String dutyName;

	private String workId;

	private String workName;

	/**
	 * Starts as false, not null, for a bean built without JSON; setAddedNode(null) still stores
	 * null, so callers of getAddedNode should not unbox it without a check.
	 */
	private Boolean addedNode = false;

	public Long getUserAttrSeq() {
		return userAttrSeq;
	}

	public void setUserAttrSeq(Long userAttrSeq) {
		this.userAttrSeq = userAttrSeq;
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

	public int getUserAttrOrder() {
		return userAttrOrder;
	}

	public void setUserAttrOrder(int userAttrOrder) {
		this.userAttrOrder = userAttrOrder;
	}

	public int getLastOrder() {
		return lastOrder;
	}

	public void setLastOrder(int lastOrder) {
		this.lastOrder = lastOrder;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getDutyId() {
		return dutyId;
	}

	public void setDutyId(String dutyId) {
		this.dutyId = dutyId;
	}

	public String getDutyName() {
		return dutyName;
	}

	public void setDutyName(String dutyName) {
		this.dutyName = dutyName;
	}

	public String getWorkId() {
		return workId;
	}

	public void setWorkId(String workId) {
		this.workId = workId;
	}

	public String getWorkName() {
		return workName;
	}

	public void setWorkName(String workName) {
		this.workName = workName;
	}

	public Boolean getAddedNode() {
		return addedNode;
	}

	public void setAddedNode(Boolean addedNode) {
		this.addedNode = addedNode;
	}
}
