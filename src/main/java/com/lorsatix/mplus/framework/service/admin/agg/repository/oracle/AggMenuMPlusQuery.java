/*
 * Oracle SQL for a per-menu access-hit aggregate table. One statement inserts an aggregate row,
 * and the other sums hits per menu, URI and name over a date range, busiest first. The getters
 * return constant strings, and the caller binds the named parameters.
 */
package com.lorsatix.mplus.framework.service.admin.agg.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class AggMenuMPlusQuery extends MPlusQuery {

	private static final String QUERY_getQueryForInsert = "INSERT INTO MP_AGG_ACCESS (ACCESS_SEQ, AGG_DT, HIT_CNT, MENU_ID, MENU_NAME, REQ_URI_ADDR) "
			+ " VALUES (SEQ_MP_ACCESS_HISTORY_HS.NEXTVAL, :aggDt, :hitCnt, :menuId, :menuName, :reqUriAddr) ";

	/**
	 * Dates are compared as 'yyyy-MM-dd' text, so both bounds are inclusive whole days and the
	 * time of day is ignored.
	 */
	private static final String QUERY_getQueryForListByDate = "SELECT MENU_ID, MENU_NAME, REQ_URI_ADDR, SUM(HIT_CNT) AS HIT_CNT "
			+ " FROM MP_AGG_ACCESS "
			+ " WHERE TO_CHAR(AGG_DT, 'yyyy-MM-dd') BETWEEN TO_CHAR(:strDate, 'yyyy-MM-dd') AND TO_CHAR(:endDate, 'yyyy-MM-dd') "
			+ " GROUP BY MENU_ID,MENU_NAME, REQ_URI_ADDR ORDER BY HIT_CNT DESC ";

	@Override
	public String getQueryForInsert() {
		return QUERY_getQueryForInsert;
	}

	@Override
	public String getQueryForListByDate() {
		return QUERY_getQueryForListByDate;
	}
}
