/*
 * Supplies the SQL for MP_ATTR, a table of attributes grouped by ATTR_TYPE, where each row may
 * name a parent in UPPER_ATTR. Beside the single-row getters, it offers list queries scoped to one
 * type and a count of MP_USER_ATTR rows that reference an attribute.
 */
package com.lorsatix.mplus.framework.service.admin.attr.repository.mysql;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class AttrMPlusQuery extends MPlusQuery {
	
	/**
	 * Both attrSeq and attrType must match, so a seq that belongs to another type returns no row.
	 */
	private static final String QUERY_getQueryForObject
			= "SELECT * FROM MP_ATTR WHERE ATTR_SEQ = :attrSeq AND ATTR_TYPE = :attrType";

	private static final String QUERY_getQueryForInsert
			= "INSERT INTO MP_ATTR (ATTR_SEQ, ATTR_TYPE, ATTR_ID, ATTR_NAME, UPPER_ATTR) "
			+ "VALUES (nextval('SEQ_MP_ATTR'), :attrType, :attrId, :attrName, :upperAttr)";

	/**
	 * Keys on both ATTR_SEQ and ATTR_ID, so nothing changes if the two disagree. ATTR_TYPE and
	 * ATTR_ID themselves are never updated.
	 */
	private static final String QUERY_getQueryForUpdate
			= "UPDATE MP_ATTR "
			+ "SET ATTR_NAME = :attrName, UPPER_ATTR = :upperAttr "
			+ "WHERE ATTR_SEQ = :attrSeq AND ATTR_ID = :attrId";
	
	/**
	 * Deletes by seq alone, without checking the type.
	 */
	private static final String QUERY_getQueryForDelete 
			= "DELETE FROM MP_ATTR WHERE ATTR_SEQ = :attrSeq";

	/**
	 * attrType picks the column to compare: 'hospital' checks HOSPITAL_ID, 'duty' checks DUTY_ID,
	 * and 'work' checks WORK_ID. Any other type makes every branch false, so the count is 0.
	 */
	private static final String QUERY_getCountUserAttrByAttrId 
			= "SELECT count(1) as user_attr_count FROM MP_USER_ATTR "
			+ "WHERE (:attrType = 'hospital' AND HOSPITAL_ID = :attrId) OR (:attrType = 'duty' AND DUTY_ID = :attrId) OR (:attrType = 'work' AND WORK_ID = :attrId) ";

	
	public String findListByAttrType() {
		return "SELECT ATTR_SEQ, ATTR_TYPE, ATTR_ID, ATTR_NAME, UPPER_ATTR "
				+ "FROM MP_ATTR "
				+ "WHERE ATTR_TYPE = :attrType "
				+ "ORDER BY ATTR_SEQ";
	}

	/**
	 * Lists the children of one parent within a single type, ordered by ATTR_SEQ.
	 */
	public String findListByUpperAttr() {
		return "SELECT ATTR_SEQ, ATTR_TYPE, ATTR_ID, ATTR_NAME, UPPER_ATTR "
				+ "FROM MP_ATTR "
				+ "WHERE UPPER_ATTR = :upperAttr AND ATTR_TYPE = :attrType "
				+ "ORDER BY ATTR_SEQ";
	}

	@Override
	public String getQueryForObject() {
		return QUERY_getQueryForObject;
	}
	
	@Override
	public String getQueryForInsert() {
		return QUERY_getQueryForInsert;
	}
	
	@Override
	public String getQueryForUpdate() {
		return QUERY_getQueryForUpdate;
	}
	
	@Override
	public String getQueryForDelete() {
		return QUERY_getQueryForDelete;
	}
	
	public String getCountUserAttrByAttrId() { return QUERY_getCountUserAttrByAttrId; }
	
}
