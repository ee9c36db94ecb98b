/*
 * Oracle SQL for daily user-registration aggregates. aggregateByDate counts users registered on
 * one day, the insert stores a count with its day, and the listing returns stored counts over an
 * inclusive date range in day order.
 */
package com.lorsatix.mplus.framework.service.admin.agg.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class AggUserRegisterMPlusQuery extends MPlusQuery {

	private static final String QUERY_getQueryForInsert = "INSERT INTO MP_AGG_USER_REGISTER (REG_SEQ, REG_CNT, AGG_DT) "
			+ "VALUES (SEQ_MP_USER_REGISTER_UR.NEXTVAL, :regCnt, :aggDt)";
	
	private static final String QUERY_getQueryForListByDate = "SELECT AGG_DT, REG_CNT FROM MP_AGG_USER_REGISTER "
			+ " WHERE TO_CHAR(AGG_DT, 'yyyy-MM-dd') BETWEEN TO_CHAR(:strDate, 'yyyy-MM-dd') AND TO_CHAR(:endDate, 'yyyy-MM-dd') "
			+ " ORDER BY AGG_DT ";

	/**
	 * The query groups by the single matched day. When nobody registered that day it returns no
	 * row at all, not a row with a 0 count.
	 */
	private static final String QUERY_aggregateByDate = "SELECT COUNT(1) AS REG_CNT "
			+ " FROM MP_USER WHERE TO_CHAR(REGISTER_DT, 'yyyy-MM-dd') = TO_CHAR(:aggDt, 'yyyy-MM-dd') "
			+ "GROUP BY TO_CHAR(REGISTER_DT, 'yyyy-MM-dd') ";

	@Override
	public String getQueryForInsert() {
		return QUERY_getQueryForInsert;
	}

	@Override
	public String getQueryForListByDate() {
		return QUERY_getQueryForListByDate;
	}

	public String aggregateByDate() {		
		return QUERY_aggregateByDate;
	}
}
