/*
 * Links an authority to one attribute, identified by authAttrType and authAttrId, and adds two
 * display names that only the joined list query fills.
 */
package com.lorsatix.mplus.framework.service.admin.auth.repository.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * MP_AUTH_ATTR 테이블과 일치하는 데이터 객체
 */
@SuppressWarnings("unused")
@JsonIgnoreProperties(ignoreUnknown=true)
public class AuthAttr {

	/**
	 * Set from SEQ_MP_AUTH_ATTR.NEXTVAL on insert, so the insert statement never binds it.
	 */
	private String authAttrSeq;
	/**
	 * AuthService.save overwrites this with the parent authority's id before the batch insert.
	 */
	private String authId;
	private String authType;
    /**
     * The value 'extra' selects the MP_EXTRA_ATTR join in the list query, and every other value
     * joins MP_ATTR.
     */
    private String authAttrType;
    private String authAttrId;
    /**
     * Comes from MP_ATTR.ATTR_NAME or, for 'extra' rows, MP_EXTRA_ATTR.EXTRA_ATTR_NAME, which the
     * UNION returns under the first branch's ATTR_NAME column.
     */
    private String attrName; // Custom Field
    /**
     * Taken from MP_ATTR_TYPE.ATTR_TYPE_NAME; the insert writes neither display field.
     */
    private String attrTypeName; // Custom Field

	public String getAuthAttrSeq() {
		return authAttrSeq;
	}
	public void setAuthAttrSeq(String authAttrSeq) {
		this.authAttrSeq = authAttrSeq;
	}
	public String getAuthId() {
		return authId;
	}
	public void setAuthId(String authId) {
		this.authId = authId;
	}
	public String getAuthType() { return authType; }
	public void setAuthType(String authType) {
		this.authType = authType;
	}
	public String getAuthAttrType() {
		return authAttrType;
	}
	public void setAuthAttrType(String authAttrType) {
		this.authAttrType = authAttrType;
	}
	public String getAuthAttrId() {
		return authAttrId;
	}
	public void setAuthAttrId(String authAttrId) {
		this.authAttrId = authAttrId;
	}
	public String getAttrName() {
		return attrName;
	}
	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}
	public String getAttrTypeName() {
		return attrTypeName;
	}
	public void setAttrTypeName(String attrTypeName) {
		this.attrTypeName = attrTypeName;
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Auth [");
		builder.append("authId=").append(authId);
	    builder.append(", authType=").append(authType);
		builder.append(", authAttrId=").append(authAttrId);
		builder.append(", authAttrType=").append(authAttrType);
		builder.append(", attrName=").append(attrName);
		builder.append(", attrTypeName=").append(attrTypeName);
		builder.append("] ");
		return builder.toString();
	}	
}
