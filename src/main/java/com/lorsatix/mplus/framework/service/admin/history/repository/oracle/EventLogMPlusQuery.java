/*
 * Supplies Oracle SQL for MP_EVENT_LOG through the MPlusQuery contract: inserting an event with a
 * sequence key and database time, deleting one row by key, and counting events per name for one
 * day.
 */
package com.lorsatix.mplus.framework.service.admin.history.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class EventLogMPlusQuery extends MPlusQuery {
	private static final String QUERY_getQueryForInsert = "INSERT INTO MP_EVENT_LOG "
			+ "(LOG_SEQ, USER_ID,  EVENT_NAME, LOG_DT)"
			+ " VALUES (SEQ_MP_EVENT_LOG_LS.NEXTVAL, :userId, :eventName, SYSDATE)";
	
	/**
	 * Removes at most one row, matched by its sequence key rather than by date.
	 */
	private static final String QUERY_getQueryForDelete = "DELETE FROM MP_EVENT_LOG WHERE LOG_SEQ=:logSeq";
	
	/**
	 * Grouping by day and weekday never splits rows, since the filter keeps one day, so this gives
	 * one row per event name.
	 */
	private static final String QUERY_aggregateByDate = "SELECT EVENT_NAME, TO_DATE(TO_CHAR(LOG_DT, 'yyyy-MM-dd'), 'yyyy-MM-dd') AS AGG_DT, "
			+ " COUNT(1) AS HIT_CNT "
			+ " FROM MP_EVENT_LOG  "
			+ " WHERE TO_CHAR(LOG_DT, 'yyyy-MM-dd') = TO_CHAR(:aggDt, 'yyyy-MM-dd') "
			+ " GROUP BY TO_CHAR(LOG_DT, 'yyyy-MM-dd'), TO_CHAR(LOG_DT, 'd'), EVENT_NAME "
			+ "ORDER BY TO_CHAR(LOG_DT, 'yyyy-MM-dd'), TO_CHAR(LOG_DT, 'd'), EVENT_NAME";
	
	@Override
	public String getQueryForInsert() {
		return QUERY_getQueryForInsert;
	}

	@Override
	public String getQueryForDelete() {
		return QUERY_getQueryForDelete;
	}
	
	public String aggregateByDate() {
		return QUERY_aggregateByDate;
	}
}
