/*
 * Supplies the Oracle SQL for daily event statistics: an insert, and one event's rows over a date
 * range.
 */
package com.lorsatix.mplus.framework.service.admin.agg.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class AggEventLogMPlusQuery extends MPlusQuery {

	/**
	 * AGG_SEQ comes from SEQ_MP_AGG_EVENT_LOG_EL.NEXTVAL, so aggSeq is never bound; aggDt,
	 * eventName and hitCnt must be.
	 */
	private static final String QUERY_getQueryForInsert = "INSERT INTO MP_AGG_EVENT_LOG (AGG_SEQ, AGG_DT, EVENT_NAME, HIT_CNT) "
			+ " VALUES (SEQ_MP_AGG_EVENT_LOG_EL.NEXTVAL, :aggDt, :eventName, :hitCnt) ";

	/**
	 * One event's daily rows in the inclusive day range, oldest first.
	 */
	private static final String QUERY_findEventByDate = "SELECT AGG_DT, EVENT_NAME, HIT_CNT "
			+ " FROM MP_AGG_EVENT_LOG "
			+ " WHERE EVENT_NAME = :eventName "
			+ " AND TO_CHAR(AGG_DT, 'yyyy-MM-dd') BETWEEN TO_CHAR(:strDate, 'yyyy-MM-dd') AND TO_CHAR(:endDate, 'yyyy-MM-dd') "
			+ " ORDER BY AGG_DT ";

	@Override
	public String getQueryForInsert() {
		return QUERY_getQueryForInsert;
	}

	/**
	 * The date test compares day text on both sides, so time of day is ignored and both ends of
	 * the range are included.
	 */
	public String findEventByDate() {
		return QUERY_findEventByDate;
	}
}
