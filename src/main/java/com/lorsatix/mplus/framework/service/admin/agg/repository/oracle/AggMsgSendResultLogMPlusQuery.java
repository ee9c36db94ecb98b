/*
 * Oracle SQL for daily message-send aggregates. It covers an insert of a day's total and success
 * counts, a date-range listing in day order, and a count of failed receiver results per error type
 * for one day. Each getter returns its constant string.
 */
package com.lorsatix.mplus.framework.service.admin.agg.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class AggMsgSendResultLogMPlusQuery extends MPlusQuery {

	private static final String QUERY_getQueryForInsert = "INSERT INTO MP_AGG_MSG (AGG_SEQ, AGG_DT, TOTAL_CNT, SUCCESS_CNT) "
			+ "VALUES(SEQ_MP_AGG_MSG_MS.NEXTVAL, :aggDt, :totalCnt, :successCnt) ";

	private static final String QUERY_getQueryForListByDate = "SELECT AGG_DT, TOTAL_CNT, SUCCESS_CNT FROM MP_AGG_MSG "
			+ " WHERE TO_CHAR(AGG_DT, 'yyyy-MM-dd') BETWEEN TO_CHAR(:strDate, 'yyyy-MM-dd') AND TO_CHAR(:endDate, 'yyyy-MM-dd') "
			+ " ORDER BY AGG_DT ";

	/**
	 * The formatted send date is compared with :aggDt as text, with no TO_CHAR on the parameter as
	 * the other queries use. A 'yyyy-MM-dd' string matches it directly.
	 */
	private static final String QUERY_findByErrorType = "SELECT ERROR_TYPE, COUNT(1) AS FAIL_CNT " 
			+ "FROM MNS_RECEIVER_RESULT " 
			+ "WHERE TO_CHAR(SEND_DT, 'yyyy-MM-dd')=:aggDt AND SUCCESS_YN='N' "
			+ "GROUP BY ERROR_TYPE";
	
	@Override
	public String getQueryForInsert() {
		return QUERY_getQueryForInsert;
	}

	@Override
	public String getQueryForListByDate() {
		return QUERY_getQueryForListByDate;
	}
	
	public String findByErrorType() {
		return QUERY_findByErrorType;
	}
}
