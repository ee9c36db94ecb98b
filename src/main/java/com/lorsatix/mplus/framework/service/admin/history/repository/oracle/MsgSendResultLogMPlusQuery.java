/*
 * Supplies one Oracle query that reports total and successful message sends in MNS_RECEIVER_RESULT
 * for the calendar day of :aggDt.
 */
package com.lorsatix.mplus.framework.service.admin.history.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class MsgSendResultLogMPlusQuery extends MPlusQuery {

	//MNS_RECEIVER_RESULT
	private static final String QUERY_aggregateByDate = "SELECT "
			+ "TO_DATE(TO_CHAR(SEND_DT, 'yyyy-MM-dd'), 'yyyy-MM-dd') AS AGG_DT, "
			+ "COUNT(1) AS TOTAL_CNT, "
			+ "( "
			+ "SELECT COUNT(1) FROM MNS_RECEIVER_RESULT   "
			+ "WHERE TO_CHAR(SEND_DT, 'yyyy-MM-dd') = TO_CHAR(:aggDt, 'yyyy-MM-dd') AND SUCCESS_YN='Y' "
			+ ") AS SUCCESS_CNT "
			+ "FROM MNS_RECEIVER_RESULT  "
			+ "WHERE TO_CHAR(SEND_DT, 'yyyy-MM-dd') = TO_CHAR(:aggDt, 'yyyy-MM-dd') "
			+ "GROUP BY TO_CHAR(SEND_DT, 'yyyy-MM-dd'), TO_CHAR(SEND_DT, 'd') "
			+ "ORDER BY TO_CHAR(SEND_DT, 'yyyy-MM-dd'), TO_CHAR(SEND_DT, 'd') ";
					
	public String aggregateByDate() {
		return QUERY_aggregateByDate;
	}
}
