/*
 * Supplies the Oracle SQL for daily access statistics: an insert, and the per-weekday sum over a
 * date range.
 */
package com.lorsatix.mplus.framework.service.admin.agg.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class AggAccessDailyMPlusQuery extends MPlusQuery {

	/**
	 * AGG_SEQ comes from SEQ_MP_AGG_ACCESS_DAILY_AD.NEXTVAL, so aggSeq is never bound; aggDt,
	 * weekOrder and hitCnt must be.
	 */
	private static final String QUERY_getQueryForInsert = "INSERT INTO MP_AGG_ACCESS_DAILY (AGG_SEQ, AGG_DT, WEEK_ORDER, HIT_CNT) "
			+ " VALUES (SEQ_MP_AGG_ACCESS_DAILY_AD.NEXTVAL, :aggDt, :weekOrder, :hitCnt) ";

	/**
	 * Inclusive day range; hits are summed per weekday, in weekday order.
	 */
	private static final String QUERY_findByWeek = "SELECT WEEK_ORDER, SUM(HIT_CNT) AS HIT_CNT "
			+ " FROM MP_AGG_ACCESS_DAILY "
			+ " WHERE TO_CHAR(AGG_DT, 'yyyy-MM-dd') BETWEEN TO_CHAR(:strDate, 'yyyy-MM-dd') AND TO_CHAR(:endDate, 'yyyy-MM-dd') "
			+ " GROUP BY WEEK_ORDER ORDER BY WEEK_ORDER ";

	@Override
	public String getQueryForInsert() {
		return QUERY_getQueryForInsert;
	}

	/**
	 * TO_CHAR on both sides turns the dates into fixed-width, year-first text, so BETWEEN compares
	 * whole days and ignores the time of day.
	 */
	public String findByWeek() {
		return QUERY_findByWeek;
	}
}
