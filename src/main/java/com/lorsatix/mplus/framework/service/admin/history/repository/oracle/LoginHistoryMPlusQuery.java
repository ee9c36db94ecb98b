/*
 * Supplies the Oracle SQL for login history: an insert, a list and a count over a date range, and
 * per-user versions of both, built by appending one condition.
 */
package com.lorsatix.mplus.framework.service.admin.history.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

/**
 * Oracle SQL for MP_LOGIN_HISTORY. On insert, LOGIN_SEQ comes from a sequence and LOGIN_DT from the
 * database clock. The date searches compare whole days, both ends inclusive.
 */
public class LoginHistoryMPlusQuery extends MPlusQuery {

	private static final String QUERY_getQueryForInsert = "INSERT INTO MP_LOGIN_HISTORY "
			+ "(LOGIN_SEQ, USER_ID, LOGIN_DT, REMEMBER_ME_YN, LOGIN_HASH_VALUE) "
			+ "VALUES (SEQ_MP_LOGIN_HISTORY_LS.NEXTVAL, :userId, SYSDATE, :rememberMeYn, :loginHashValue)";

	/**
	 * There is no ORDER BY, so the list comes back in whatever order the database returns.
	 */
	private static final String QUERY_getQueryForListByDate = "SELECT LOGIN_SEQ, USER_ID, LOGIN_DT, REMEMBER_ME_YN, LOGIN_HASH_VALUE "
			+ " FROM MP_LOGIN_HISTORY "
			+ " WHERE TO_CHAR(LOGIN_DT, 'yyyy-MM-dd') BETWEEN TO_CHAR(:strDate, 'yyyy-MM-dd') AND TO_CHAR(:endDate, 'yyyy-MM-dd') ";

	/**
	 * Appends to a query that already has a WHERE clause, so AND is correct, and the leading space
	 * keeps it from running into the text before it. Callers must bind userId as well as both
	 * dates.
	 */
	private static final String QUERY_findByUser = QUERY_getQueryForListByDate + " AND USER_ID = :userId ";

	/**
	 * Returns a single row holding one number: the count of logins in the range.
	 */
	private static final String QUERY_getQueryForCount = "SELECT COUNT(1) FROM MP_LOGIN_HISTORY "
			+ " WHERE TO_CHAR(LOGIN_DT, 'yyyy-MM-dd') BETWEEN TO_CHAR(:strDate, 'yyyy-MM-dd') AND TO_CHAR(:endDate, 'yyyy-MM-dd') ";

	private static final String QUERY_getQueryForCountByUser = QUERY_getQueryForCount + " AND USER_ID = :userId ";

	@Override
	public String getQueryForInsert() {
		return QUERY_getQueryForInsert;
	}

	@Override
	public String getQueryForListByDate() {
		return QUERY_getQueryForListByDate;
	}

	public String findByUser() {
		return QUERY_findByUser;
	}

	@Override
	public String getQueryForCount() {
		return QUERY_getQueryForCount;
	}

	public String getQueryForCountByUser() {
		return QUERY_getQueryForCountByUser;
	}
}
