/*
 * Holds one authority row plus the attribute list that AuthService.save writes with it. addedNode
 * tells save whether to insert or update, and a non-null authAttrList tells it to replace the
 * stored attributes.
 */
package com.lorsatix.mplus.framework.service.admin.auth.repository.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * "ignoreUnknown = true" 는 존재하지 않는 속성이 넘어왔을때 오류를 발생하지않게 처리
 */
@SuppressWarnings("unused")
@JsonIgnoreProperties(ignoreUnknown=true)
public class Auth {

	private Long authSeq;
    private String authId;
    private String authName;
	private String authDesc;
	private List<AuthAttr> authAttrList;
	/**
	 * Because the default is false, an Auth bound from input without this flag is updated, not
	 * inserted.
	 */
	private Boolean addedNode = false; //새롭게 추가된 권한인지 판별하는 속성 (insert/update 구분)
	
	public Auth() {}

	/**
	 * Sets only the id, which is enough for AuthService.remove to delete by AUTH_ID.
	 */
	public Auth(String authId) {
		this.authId = authId;
	}

	public Long getAuthSeq() {
		return authSeq;
	}
	public void setAuthSeq(Long authSeq) {
		this.authSeq = authSeq;
	}
	public String getAuthId() {
		return authId;
	}
	public void setAuthId(String authId) {
		this.authId = authId;
	}
	public String getAuthName() {
		return authName;
	}
	public void setAuthName(String authName) {
		this.authName = authName;
	}
	public String getAuthDesc() {
		return authDesc;
	}
	public void setAuthDesc(String authDesc) {
		this.authDesc = authDesc;
	}
	/**
	 * Writes the same field as setAuthAttrList, so input under either property name fills
	 * authAttrList.
	 */
	public void setExtraAttrUserList(List<AuthAttr> extraAttrUserList) { this.authAttrList = extraAttrUserList; }
	public Boolean getAddedNode() { return addedNode; }
	public void setAddedNode(Boolean addedNode) { this.addedNode = addedNode; }
	public List<AuthAttr> getAuthAttrList() { return authAttrList; }
	public void setAuthAttrList(List<AuthAttr> authAttrList) {
		this.authAttrList = authAttrList;
	}
	/**
	 * Skips null entries and creates the list on first use; once the list exists, save replaces
	 * the stored attributes with its contents.
	 */
	public void addAuthAttr(AuthAttr param) {
		if(param == null) return;
		if(authAttrList == null) authAttrList = new ArrayList<AuthAttr>();
		authAttrList.add(param);
		
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Auth [");
		builder.append("authId=").append(authId);
		builder.append(", authName=").append(authName);
		builder.append("] ");
		return builder.toString();
	}	
}
