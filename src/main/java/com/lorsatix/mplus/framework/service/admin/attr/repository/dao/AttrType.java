/*
 * Holds one row of the MP_ATTR_TYPE table as a plain bean, with a sequence number, a type code and
 * its display name, each read and written through its own accessor. Jackson ignores unknown JSON
 * properties when binding.
 */
package com.lorsatix.mplus.framework.service.admin.attr.repository.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * This is Model object for table table <code>MP_ATTR_TYPE</code>.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class AttrType {

	/*===========================
	 * attributes
	 ===========================*/
    private Long attrTypeSeq;
    /**
     * Matches the ATTR_TYPE value that the attribute queries bind as :attrType.
     */
    private String attrType;
    private String attrTypeName;

	/*===========================
	 * getter
	 ===========================*/
	public Long getAttrTypeSeq() {
		return this.attrTypeSeq;
	}
	
	public String getAttrType() {
		return this.attrType;
	}
	
	public String getAttrTypeName() {
		return this.attrTypeName;
	}
	

	/*===========================
	 * setter
	 ===========================*/

	public void setAttrTypeSeq(Long attrTypeSeq) {
		this.attrTypeSeq = attrTypeSeq;
	}
	
	public void setAttrType(String attrType) {
		this.attrType = attrType;
	}
	
	public void setAttrTypeName(String attrTypeName) {
		this.attrTypeName = attrTypeName;
	}
	


	/*===========================
	 * toString
	 ===========================*/
	@Override
	public String toString() {
			StringBuilder buffer = new StringBuilder();
			// attrTypeSeq is left out of the text, and null fields print as null.
			buffer.append("AttrType [")
			.append("attrType =").append(this.attrType)
			.append(", attrTypeName=").append(this.attrTypeName)
			.append("] ");
		return buffer.toString();
	}

}
