/*
 * Oracle SQL for log records, with the same list and count filters as the MySQL variant. It does
 * not override getQueryForPaging, so the inherited paging query is used.
 */
package com.lorsatix.mplus.framework.service.admin.log.repository.oracle;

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

}
