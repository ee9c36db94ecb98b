/*
 * Supplies Oracle SQL text for the MP_ACCESS_HISTORY table through the MPlusQuery contract, where
 * each getter returns a fixed constant whose named bind parameters the caller must fill. The
 * insert and delete getters override the template methods. Each of the four aggregate getters
 * keeps only rows from the calendar day of :aggDt and counts them per grouping.
 */
package com.lorsatix.mplus.framework.service.admin.history.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class AccessHistoryMPlusQuery extends MPlusQuery {
	
	//MP_ACCESS_HISTORY
	private static final String QUERY_getQueryForInsert = " INSERT INTO MP_ACCESS_HISTORY ( " 
			+ " HISTORY_SEQ,  "
			+ " USER_ID,  "
			+ " MENU_ID,  "
			+ " MENU_NAME,  "
			+ " REQ_URI_ADDR,  "
			+ " REMOTE_IP_ADDR,  "
			+ " ACCESS_DT,  "
			+ " PLATFORM_TYPE,  "
			+ " BROWSER_VALUE,  "
			+ " SERVER_IP_ADDR,  "
			+ " ACCESS_HASH_VALUE  "
			+ " ) VALUES ( "
			+ " SEQ_MP_ACCESS_HISTORY_HS.NEXTVAL,  " 
			+ " :userId,  "
			+ " :menuId, "
			+ " :menuName,  "
			+ " :reqUriAddr,  "
			+ " :remoteIpAddr,  "
			+ " SYSDATE,  "
			+ " :platformType,  "
			+ " :browserValue,  "
			+ " :serverIpAddr,  "
			+ " :accessHashValue\t" 
			+ ")";
	
			
	/**
	 * ACCESS_DT is turned into zero-padded minute text and compared as a string, so :accessDt must
	 * be a string in the same format for text order to match time order; rows in the cutoff minute
	 * itself are equal, not less, and so are kept.
	 */
	private static final String QUERY_getQueryForDelete = "DELETE FROM MP_ACCESS_HISTORY "
			+ "  WHERE TO_CHAR(ACCESS_DT, 'yyyy-MM-dd HH24:MI') < :accessDt ";
	
	/**
	 * Returns one row per hour that has hits, so hours with no hits are missing rather than zero;
	 * the two-digit hour text sorts correctly as a string.
	 */
	private static final String QUERY_aggregateByHour = "SELECT TO_CHAR(ACCESS_DT, 'HH24') AS TIME_ORDER, COUNT(1) AS HIT_CNT "
			+ "FROM MP_ACCESS_HISTORY "
			+ " WHERE TO_CHAR(ACCESS_DT, 'yyyy-MM-dd') = TO_CHAR(:aggDt, 'yyyy-MM-dd') "
			+ " GROUP BY TO_CHAR(ACCESS_DT, 'HH24') "
			+ " ORDER BY TO_CHAR(ACCESS_DT, 'HH24') ASC ";
	
	/**
	 * Because the filter keeps a single day, this returns at most one row, and its WEEK_ORDER is
	 * Oracle's day-of-week digit, which depends on the session's territory setting.
	 */
	private static final String QUERY_aggregateByDate = "SELECT TO_DATE(TO_CHAR(ACCESS_DT, 'yyyy-MM-dd'), 'yyyy-MM-dd') AS AGG_DT, " 
			+ " TO_CHAR(ACCESS_DT, 'd') AS WEEK_ORDER, "
			+ " COUNT(1) AS HIT_CNT "
			+ " FROM MP_ACCESS_HISTORY  "
			+ " WHERE TO_CHAR(ACCESS_DT, 'yyyy-MM-dd') = TO_CHAR(:aggDt, 'yyyy-MM-dd')  "
			+ " GROUP BY TO_CHAR(ACCESS_DT, 'yyyy-MM-dd'), TO_CHAR(ACCESS_DT, 'd') "
			+ " ORDER BY TO_CHAR(ACCESS_DT, 'yyyy-MM-dd'), TO_CHAR(ACCESS_DT, 'd')";
	
	private static final String QUERY_aggregateByPlatform = "SELECT TO_DATE(TO_CHAR(ACCESS_DT, 'yyyy-MM-dd'), 'yyyy-MM-dd') AS AGG_DT, "
			+ " PLATFORM_TYPE, "
			+ " COUNT(1) AS HIT_CNT "
			+ " FROM MP_ACCESS_HISTORY  "
			+ " WHERE TO_CHAR(ACCESS_DT, 'yyyy-MM-dd') = TO_CHAR(:aggDt, 'yyyy-MM-dd') "
			+ " GROUP BY TO_CHAR(ACCESS_DT, 'yyyy-MM-dd'), PLATFORM_TYPE  "
			+ " ORDER BY TO_CHAR(ACCESS_DT, 'yyyy-MM-dd'), PLATFORM_TYPE";
	
	/**
	 * Rows are counted per menu and URI combination, so one menu reached through two URIs gives
	 * two rows.
	 */
	private static final String QUERY_aggregateByAccess = "SELECT TO_DATE(TO_CHAR(ACCESS_DT, 'yyyy-MM-dd'), 'yyyy-MM-dd') AS AGG_DT, "
			+ " MENU_ID, MENU_NAME, REQ_URI_ADDR, COUNT(1) AS HIT_CNT "
			+ " FROM MP_ACCESS_HISTORY "
			+ " WHERE TO_CHAR(ACCESS_DT, 'yyyy-MM-dd') = TO_CHAR(:aggDt, 'yyyy-MM-dd')   "
			+ " GROUP BY TO_CHAR(ACCESS_DT, 'yyyy-MM-dd'), MENU_ID, MENU_NAME, REQ_URI_ADDR "
			+ " ORDER BY TO_CHAR(ACCESS_DT, 'yyyy-MM-dd'), MENU_ID, MENU_NAME, REQ_URI_ADDR";
	
	@Override
	public String getQueryForInsert() {
		return QUERY_getQueryForInsert;
	}

	@Override
	public String getQueryForDelete() {
		return QUERY_getQueryForDelete;
	}
	
	public String aggregateByHour() {
		return QUERY_aggregateByHour;
	}
	
	public String aggregateByDate() {
		return QUERY_aggregateByDate;
	}
	
	public String aggregateByPlatform() {
		return QUERY_aggregateByPlatform;
	}
	
	public String aggregateByAccess() {
		return QUERY_aggregateByAccess;
	}
}
