/*
 * Supplies the Oracle SQL for hourly access statistics: an insert, and the per-hour sum over a
 * date range.
 */
package com.lorsatix.mplus.framework.service.admin.agg.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class AggAccessHourlyMPlusQuery extends MPlusQuery {

	/**
	 * AGG_SEQ comes from SEQ_MP_AGG_ACCESS_HOURLY_AH.NEXTVAL, so aggSeq is never bound; aggDt,
	 * timeOrder and hitCnt must be.
	 */
	private static final String QUERY_getQueryForInsert = "INSERT INTO MP_AGG_ACCESS_HOURLY (AGG_SEQ, AGG_DT, TIME_ORDER, HIT_CNT) "
			+ " VALUES (SEQ_MP_AGG_ACCESS_HOURLY_AH.NEXTVAL, :aggDt, :timeOrder, :hitCnt) ";

	/**
	 * Inclusive day range; hits are summed per hour, '00' to '23'.
	 */
	private static final String QUERY_findByHour = "SELECT TIME_ORDER, SUM(HIT_CNT) AS HIT_CNT "
			+ " FROM MP_AGG_ACCESS_HOURLY "
			+ " WHERE TO_CHAR(AGG_DT, 'yyyy-MM-dd') BETWEEN TO_CHAR(:strDate, 'yyyy-MM-dd') AND TO_CHAR(:endDate, 'yyyy-MM-dd') "
			+ " GROUP BY TIME_ORDER ORDER BY TIME_ORDER ";

	@Override
	public String getQueryForInsert() {
		return QUERY_getQueryForInsert;
	}

	/**
	 * Both dates are formatted as year-first day text, so a row stamped at any hour of endDate's
	 * day still falls inside the range.
	 */
	public String findByHour() {
		return QUERY_findByHour;
	}
}
