/*
 * Supplies the Oracle SQL for per-platform access statistics: an insert, and a grouped replacement
 * for the generic date-range list.
 */
package com.lorsatix.mplus.framework.service.admin.agg.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class AggPlatformMPlusQuery extends MPlusQuery {

	/**
	 * AGG_SEQ comes from SEQ_MP_AGG_PLATFORM_AP.NEXTVAL, so aggSeq is never bound; aggDt,
	 * platformType and hitCnt must be.
	 */
	private static final String QUERY_getQueryForInsert = "INSERT INTO MP_AGG_PLATFORM (AGG_SEQ, AGG_DT, PLATFORM_TYPE, HIT_CNT) "
			+ " VALUES (SEQ_MP_AGG_PLATFORM_AP.NEXTVAL, :aggDt, :platformType, :hitCnt) ";

	/**
	 * Inclusive day range; hits are summed per platform across the range, highest first.
	 */
	private static final String QUERY_getQueryForListByDate = "SELECT PLATFORM_TYPE, SUM(HIT_CNT) AS HIT_CNT "
			+ " FROM MP_AGG_PLATFORM "
			+ " WHERE TO_CHAR(AGG_DT, 'yyyy-MM-dd') BETWEEN TO_CHAR(:strDate, 'yyyy-MM-dd') AND TO_CHAR(:endDate, 'yyyy-MM-dd') "
			+ " GROUP BY PLATFORM_TYPE ORDER BY HIT_CNT DESC ";

	@Override
	public String getQueryForInsert() {
		return QUERY_getQueryForInsert;
	}

	/**
	 * Overrides the MPlusQuery date-range statement with a grouped one, so it yields one summed
	 * row per platform instead of daily rows.
	 */
	@Override
	public String getQueryForListByDate() {
		return QUERY_getQueryForListByDate;
	}
}
