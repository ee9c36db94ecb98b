/*
 * Builds the SQL text for reading MP_ATTR rows, either by type alone or by type and upper
 * attribute. Parameters use :name placeholders that the caller binds. The selected columns line up
 * with the fields of the attribute bean.
 */
package com.lorsatix.mplus.framework.service.admin.attr.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

/**
 * Repository class for table MP_ATTR.
 */
public class AttrMPlusQuery extends MPlusQuery {
	
	/**
	 * Returns every attribute of one type. There is no ORDER BY clause, so the database decides
	 * the row order.
	 */
	public String findListByAttrType() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("SELECT ")
			.append("ATTR_SEQ, ")
			.append("ATTR_TYPE, ")
			.append("ATTR_ID, ")
			.append("ATTR_NAME, ")
			.append("UPPER_ATTR ")
			.append("FROM MP_ATTR ")
			.append("WHERE ATTR_TYPE = :attrType");
		return buffer.toString();
	}

	/**
	 * Same columns as findListByAttrType, keyed on :upperAttr within :attrType.
	 */
	public String findListByUpperAttr() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("SELECT ")
			.append("ATTR_SEQ, ")
			.append("ATTR_TYPE, ")
			.append("ATTR_ID, ")
			.append("ATTR_NAME, ")
			.append("UPPER_ATTR ")
			.append("FROM MP_ATTR ")
			.append("WHERE UPPER_ATTR = :upperAttr AND ATTR_TYPE = :attrType");
		return buffer.toString();
	}
	
}
