/*
 * Holds the SQL text for listing and counting MP_MNS_MSGMAPPING rows whose LOG_DT day lies between
 * :strDate and :endDate, handed out by getters as named-parameter strings. Each per-user variant
 * is its base query with "AND USER_ID = :userId" appended. A caller of a variant must bind userId
 * as well as both dates.
 */
package com.lorsatix.mplus.framework.service.admin.push.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

/**
 * The date filters compare day strings, so time of day is ignored and both ends are inclusive.
 */
public class MsgMappingMPlusQuery extends MPlusQuery {

	private static final String QUERY_getQueryForListByDate = "SELECT "
			+ "USER_ID, CONTENTS_SEQ, FORM_ID, MESSAGE_VALUE, LOG_DT "
			+ "FROM MP_MNS_MSGMAPPING "
			+ " WHERE TO_CHAR(LOG_DT, 'yyyy-MM-dd') "
			+ "BETWEEN TO_CHAR(:strDate, 'yyyy-MM-dd') AND TO_CHAR(:endDate, 'yyyy-MM-dd') ";

	/**
	 * Appending works only because the base query ends with its WHERE condition; anything added
	 * after BETWEEN in the base would change this query too.
	 */
	private static final String QUERY_findByDateWithUserId = QUERY_getQueryForListByDate + " AND USER_ID = :userId ";

	private static final String QUERY_getQueryForCount = "SELECT COUNT(1) FROM MP_MNS_MSGMAPPING "
			+ " WHERE TO_CHAR(LOG_DT, 'yyyy-MM-dd') "
			+ "BETWEEN TO_CHAR(:strDate, 'yyyy-MM-dd') AND TO_CHAR(:endDate, 'yyyy-MM-dd') ";

	private static final String QUERY_getQueryForCountByUser = QUERY_getQueryForCount + " AND USER_ID = :userId ";

	@Override
	public String getQueryForListByDate() {
		return QUERY_getQueryForListByDate;
	}

	public String findByDateWithUserId() {
		return QUERY_findByDateWithUserId;
	}

	public String getQueryForCountByUser() {
		return QUERY_getQueryForCountByUser;
	}

	@Override
	public String getQueryForCount() {
		return QUERY_getQueryForCount;
	}
}
