/*
 * Links one user to one extra attribute at a given position, and carries the user's name together
 * with hospital, duty and work labels, so a row can be shown as it is.
 */
package com.lorsatix.mplus.framework.service.admin.attr.repository.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <pre>
 * 1. 개요 : 임의의 정보 사용자 DAO
 * </pre>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExtraAttrUser {

	/**
	 * The row key of the link, separate from the extraAttrId and userId pair that the link
	 * records.
	 */
	private Long extraAttrUserSeq;

	private String extraAttrId;

	private String userId;

	/**
	 * The user's position within the attribute; a Long, so it can be null when no position is
	 * given.
	 */
	private Long extraAttrUserOrder;

	/**
	 * The fields from here down describe the user; none of them takes part in the link itself.
	 */
	private String userName;

	/**
	 * Each id below has a matching name field; the two are set separately, so nothing here keeps
	 * them consistent.
	 */
	private String hospitalId;

	private String hospitalName;

	private String dutyId;

	private String dutyName;

	private String workId;

	private String workName;

	public Long getExtraAttrUserSeq() {
		return extraAttrUserSeq;
	}

	public void setExtraAttrUserSeq(Long extraAttrUserSeq) {
		this.extraAttrUserSeq = extraAttrUserSeq;
	}

	public String getExtraAttrId() {
		return extraAttrId;
	}

	public void setExtraAttrId(String extraAttrId) {
		this.extraAttrId = extraAttrId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Long getExtraAttrUserOrder() {
		return extraAttrUserOrder;
	}

	public void setExtraAttrUserOrder(Long extraAttrUserOrder) {
		this.extraAttrUserOrder = extraAttrUserOrder;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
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
}
