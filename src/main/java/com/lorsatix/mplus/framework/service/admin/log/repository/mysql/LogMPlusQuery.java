/*
 * MySQL SQL for log records. The list and count queries both filter on :logType, so the total and
 * the pages agree.
 */
package com.lorsatix.mplus.framework.service.admin.log.repository.mysql;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class LogMPlusQuery extends MPlusQuery {

	@Override
	public String getQueryForList() {
		return QUERY_getQueryForList;
	}
	private static final String QUERY_getQueryForList = ""
			+ " SELECT LOG_TYPE, USER_ID, USER_NAME, DEPT_NAME, TITLE, CONTENT, "
			+ " CONTENT2, CONTENT3, CREATE_DT "
			+ " FROM MP_LOG "
			+ " WHERE LOG_TYPE = :logType "
			;

	@Override
	public String getQueryForCount() {
		return QUERY_getQueryForCount;
	}
	private static final String QUERY_getQueryForCount =
			  "SELECT COUNT(1) FROM MP_LOG"
			+ " WHERE LOG_TYPE = :logType";

	/**
	 * Wraps the list query as table TB, adds the sort clause after it, then uses MySQL LIMIT
	 * offset,count. For example, startRow=20 and pageSize=10 returns rows 21 to 30.
	 */
	@Override
	public String getQueryForPaging(String query, String sortQuery) {
		return "SELECT * FROM ( " + query + " ) TB "
 				+ sortQuery + " LIMIT :startRow, :pageSize";
	}

}
