/*
 * Supplies SQL for MP_EXTRA_ATTR_USER, the rows that link users to an extra attribute. It covers
 * the list, insert and delete hooks, plus a detail query that joins each linked user to their user
 * attribute row and looks up readable names. Deletes work on every user of one extra attribute at
 * a time.
 */
package com.lorsatix.mplus.framework.service.admin.attr.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

/**
 * Repository class for table MP_EXTRA_ATTR_USER.
 */
public class ExtraAttrUserMPlusQuery extends MPlusQuery {
	
	private static final String QUERY_getQueryForList = "SELECT * FROM MP_EXTRA_ATTR_USER ORDER BY EXTRA_ATTR_USER_SEQ ASC";
	/**
	 * The key comes from SEQ_MP_EXTRA_ATTR_USER.NEXTVAL. The :extraAttrUserOrder placeholder sets
	 * the user's position in the extra attribute.
	 */
	private static final String QUERY_getQueryForInsert = "INSERT INTO MP_EXTRA_ATTR_USER (EXTRA_ATTR_USER_SEQ, EXTRA_ATTR_ID, USER_ID, EXTRA_ATTR_USER_ORDER )"
			+ "VALUES (SEQ_MP_EXTRA_ATTR_USER.NEXTVAL, :extraAttrId, :userId, :extraAttrUserOrder )";
	/**
	 * Removes every user linked to the given extra attribute id in one statement.
	 */
	private static final String QUERY_getQueryForDelete = "DELETE FROM MP_EXTRA_ATTR_USER WHERE EXTRA_ATTR_ID=:extraAttrId";
	
	@Override
	public String getQueryForList() {
		return QUERY_getQueryForList;
	}
	
	@Override
	public String getQueryForInsert() {
		return QUERY_getQueryForInsert;
	}
	
	@Override
	public String getQueryForDelete() {
		return QUERY_getQueryForDelete;
	}
	
	/**
	 * Filters the link table by :extraAttrId, then inner-joins MP_USER_ATTR on USER_ID and keeps
	 * only rows with USER_ATTR_ORDER = 1. Because of the inner join, a linked user with no such
	 * row is dropped. Each name comes from a scalar subquery: the user name from MP_USER, and the
	 * hospital, duty and work names from MP_ATTR by type literal and id. A missing match gives a
	 * null name, and Oracle raises an error if a subquery returns more than one row. The query has
	 * no ORDER BY clause.
	 */
	public String findListByExtraAttrUser() {
		final StringBuilder buffer = new StringBuilder();
		buffer.append("SELECT ")
			.append("MEA.EXTRA_ATTR_ID AS EXTRA_ATTR_ID, ")
			.append("MEA.EXTRA_ATTR_USER_ORDER AS EXTRA_ATTR_USER_ORDER, ")
			.append("MUA.USER_ID AS USER_ID, ")
			.append("(SELECT USER_NAME FROM MP_USER WHERE USER_ID = MUA.USER_ID) AS USER_NAME, ")
			.append("MUA.HOSPITAL_ID AS HOSPITAL_ID, ")
			.append("(SELECT ATTR_NAME FROM MP_ATTR WHERE MP_ATTR.ATTR_TYPE = 'hospital' AND MP_ATTR.ATTR_ID = MUA.HOSPITAL_ID) AS HOSPITAL_NAME, ")
			.append("MUA.DUTY_ID AS DUTY_ID, ")
			.append("(SELECT ATTR_NAME FROM MP_ATTR WHERE MP_ATTR.ATTR_TYPE = 'duty' AND MP_ATTR.ATTR_ID = MUA.DUTY_ID) AS DUTY_NAME, ")
			.append("MUA.WORK_ID AS WORK_ID, ")
			.append("(SELECT ATTR_NAME FROM MP_ATTR WHERE MP_ATTR.ATTR_TYPE = 'work' AND MP_ATTR.ATTR_ID = MUA.WORK_ID) AS WORK_NAME ")
			.append("FROM MP_USER_ATTR MUA, (SELECT * FROM MP_EXTRA_ATTR_USER WHERE EXTRA_ATTR_ID = :extraAttrId) MEA ")
			.append("WHERE MUA.USER_ID = MEA.USER_ID ")
			.append("AND USER_ATTR_ORDER = 1");
		return buffer.toString();
	}
	
	/**
	 * Builds the same statement text that getQueryForDelete returns.
	 */
	public String deleteByExtraAttrId() {
		final StringBuilder buffer = new StringBuilder();
		buffer.append("DELETE FROM MP_EXTRA_ATTR_USER WHERE EXTRA_ATTR_ID=:extraAttrId");
		return buffer.toString();
	}
}
