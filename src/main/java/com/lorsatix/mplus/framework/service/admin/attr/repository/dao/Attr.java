/*
 * Holds one row of the MP_ATTR table as a plain bean, with a sequence number, id, type, display
 * name and upper attribute, each read and written through its own accessor. Jackson skips unknown
 * JSON properties when binding, so extra keys in the input do not make binding fail.
 */
package com.lorsatix.mplus.framework.service.admin.attr.repository.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * This is Model object for table table <code>MP_ATTR</code>.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class Attr {

	/*===========================
	 * attributes
	 ===========================*/
    private Long attrSeq;
    private String attrId;
    private String attrType;
    private String attrName;
    /**
     * Compared with :upperAttr, together with the type, in the query that narrows attributes by
     * this column.
     */
    private String upperAttr;

	/*===========================
	 * getter
	 ===========================*/
	public Long getAttrSeq() {
		return this.attrSeq;
	}
	
	public String getAttrId() {
		return this.attrId;
	}
	
	public String getAttrType() {
		return this.attrType;
	}
	
	public String getAttrName() {
		return this.attrName;
	}
	
	public String getUpperAttr() {
		return this.upperAttr;
	}
	

	/*===========================
	 * setter
	 ===========================*/

	public void setAttrSeq(Long attrSeq) {
		this.attrSeq = attrSeq;
	}
	
	public void setAttrId(String attrId) {
		this.attrId = attrId;
	}
	
	public void setAttrType(String attrType) {
		this.attrType = attrType;
	}
	
	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}
	
	public void setUpperAttr(String upperAttr) {
		this.upperAttr = upperAttr;
	}
	


	/*===========================
	 * toString
	 ===========================*/
	@Override
	public String toString() {
			StringBuilder buffer = new StringBuilder();
			// attrSeq is left out of the text, and a null field prints as the word null.
			buffer.append("Attr [")
			.append("attrType =").append(this.attrType)
			.append(", attrName=").append(this.attrName)
			.append(", attrId=").append(this.attrId)
			.append(", upperAttr=").append(this.upperAttr)
			.append("] ");
		return buffer.toString();
	}

}
