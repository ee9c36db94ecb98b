/*
 * Supplies date-ranged SQL over MP_MNS_MSGMAPPING, in list and count forms with and without a user
 * filter. getQueryForPaging wraps a list query with sorting and a row limit, so the count query
 * with the same filter gives the page total.
 */
package com.lorsatix.mplus.framework.service.admin.push.repository.mysql;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class MsgMappingMPlusQuery extends MPlusQuery {
	
	/**
	 * Both sides are cut to 'YYYY-MM-DD' strings, so the range covers whole days and both end days
	 * are inclusive; LOG_DT is returned as a formatted string, not a date.
	 */
	private static final String QUERY_getQueryForListByDate = "SELECT " +
			"USER_ID, CONTENTS_SEQ, FORM_ID, MESSAGE_VALUE, DATE_FORMAT(LOG_DT, '%Y-%m-%d %H:%i:%s') AS LOG_DT " +
			"FROM MP_MNS_MSGMAPPING " +
			" WHERE DATE_FORMAT(LOG_DT, '%Y-%m-%d') " +
			"BETWEEN DATE_FORMAT(:strDate, '%Y-%m-%d') AND DATE_FORMAT(:endDate, '%Y-%m-%d')  "; 

	private static final String QUERY_findByDateWithUserId = "SELECT " +
			"USER_ID, CONTENTS_SEQ, FORM_ID, MESSAGE_VALUE, DATE_FORMAT(LOG_DT, '%Y-%m-%d %H:%i:%s') AS LOG_DT " +
			" FROM MP_MNS_MSGMAPPING " +
			" WHERE DATE_FORMAT(LOG_DT, '%Y-%m-%d') " +
			"BETWEEN DATE_FORMAT(:strDate, '%Y-%m-%d') AND DATE_FORMAT(:endDate, '%Y-%m-%d') " +
			" AND USER_ID = :userId ";

	private static final String QUERY_getQueryForCountByUser = "SELECT " +
			"COUNT(1) " +
			"FROM MP_MNS_MSGMAPPING " +
			"WHERE DATE_FORMAT(LOG_DT, '%Y-%m-%d') " +
			"BETWEEN DATE_FORMAT(:strDate, '%Y-%m-%d') AND DATE_FORMAT(:endDate, '%Y-%m-%d') " +
			"AND USER_ID = :userId ";
	
	private static final String QUERY_getQueryForCount = "SELECT " +
			"COUNT(1) " +
			"FROM MP_MNS_MSGMAPPING " +
			"WHERE DATE_FORMAT(LOG_DT, '%Y-%m-%d') " +
			"BETWEEN DATE_FORMAT(:strDate, '%Y-%m-%d') AND DATE_FORMAT(:endDate, '%Y-%m-%d') ";
	

	@Override
	public String getQueryForListByDate() {
		return QUERY_getQueryForListByDate;
	}
	

	public String findByDateWithUserId() {
		return QUERY_findByDateWithUserId;
	}
	
	/**
	 * Uses the same date and USER_ID filter as findByDateWithUserId, so its total matches that
	 * list.
	 */
	public String getQueryForCountByUser() {
		return QUERY_getQueryForCountByUser;
	}
	
	@Override
	public String getQueryForCount() {
		return QUERY_getQueryForCount;
	}
	
	
	
	/**
	 * sortQuery is appended outside the TB derived table, then MySQL's "LIMIT offset, count" form
	 * applies; startRow 20 with pageSize 10 returns the 21st to 30th rows.
	 */
	@Override
	public String getQueryForPaging(String query, String sortQuery) {
		return "SELECT * FROM ( "
				+ query
				+ " )"
				+ " TB "
				+ sortQuery
				+ " LIMIT :startRow, :pageSize";
	}
}
