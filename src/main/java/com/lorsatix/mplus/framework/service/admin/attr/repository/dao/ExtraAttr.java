/*
 * Holds one extra attribute: its sequence, id, name and description, the users attached to it, and
 * a flag for whether it has been added as a tree node. Jackson ignores unknown properties. Users
 * can be supplied as a whole list or added one at a time, and the list is created on the first
 * add.
 */
package com.lorsatix.mplus.framework.service.admin.attr.repository.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * MPLUS 임의의 정보
 * 
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExtraAttr {
	/*===========================
	 * attributes
	 ===========================*/
	/** MPLUS 임의의 정보 시퀀스 */
	private Long extraAttrSeq;
	/** MPLUS 임의의 정보 아이디 */
	private String extraAttrId;
	/** MPLUS 임의의 정보 이름 */
	private String extraAttrName;
	/** MPLUS 임의의 정보 설명 */
	private String extraAttrDesc;
	/** 임의의 정보에 속하는 사용자 */
	private List<ExtraAttrUser> extraAttrUserList;
	/** Tree view 추가 여부 */
	private Boolean addedNode = false;

	/**
	 * addedNode starts as false from its initializer, and every other field stays null.
	 */
	public ExtraAttr() {
		super();
	}

	/**
	 * Only the id is set, so name, description and user list stay null until they are set.
	 */
	public ExtraAttr(String extraAttrId) {
		super();
		this.extraAttrId = extraAttrId;
	}

	/*===========================
	 * getter
	 ===========================*/
	public String getExtraAttrId() {
		return extraAttrId;
	}

	public void setExtraAttrId(String extraAttrId) {
		this.extraAttrId = extraAttrId;
	}

	public Long getExtraAttrSeq() {
		return extraAttrSeq;
	}

	public void setExtraAttrSeq(Long extraAttrSeq) {
		this.extraAttrSeq = extraAttrSeq;
	}

	public String getExtraAttrName() {
		return extraAttrName;
	}

	public void setExtraAttrName(String extraAttrName) {
		// Surrounding whitespace is trimmed, so "  A  " is stored as "A"; null is stored
		// unchanged.
		if(extraAttrName != null) extraAttrName = extraAttrName.trim();
		this.extraAttrName = extraAttrName;
	}

	public String getExtraAttrDesc() {
		return extraAttrDesc;
	}

	public void setExtraAttrDesc(String extraAttrDesc) {
		this.extraAttrDesc = extraAttrDesc;
	}

	public Boolean getAddedNode() {
		return addedNode;
	}

	public void setAddedNode(Boolean addedNode) {
		this.addedNode = addedNode;
	}

	public List<ExtraAttrUser> getExtraAttrUserList() {
		return extraAttrUserList;
	}

	/**
	 * Bean tools such as Jackson see this as the property extraUserList, while the getter exposes
	 * extraAttrUserList. The given list reference is stored as it is.
	 */
	public void setExtraUserList(List<ExtraAttrUser> extraAttrUsers) {
		this.extraAttrUserList = extraAttrUsers;
	}

	public void addExtraAttrUser(ExtraAttrUser param) {
		// A null user is ignored, and the list is not created.
		if (param == null) return;
		// The list is created lazily, so the getter returns null until either this method or the
		// list setter has been called.
		if (this.extraAttrUserList == null) this.extraAttrUserList = new ArrayList<ExtraAttrUser>();

		this.extraAttrUserList.add(param);
	}

	/*===========================
	 * toString
	 ===========================*/
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		// The sequence, the user list and addedNode are left out of the text.
		buffer.append("ExtraAttr [").append("extraAttrId=").append(this.extraAttrId)
				.append(", extraAttrName=").append(this.extraAttrName)
				.append(", extraAttrDesc=").append(this.extraAttrDesc).append("] ");
		return buffer.toString();
	}
}
