/*
 * Oracle SQL for user and device statistics, none of which take parameters. It gives the device
 * count per platform type, the total user count, the number of device rows that hold a token, and
 * the number of distinct receivers with at least one token. Each getter returns its constant
 * string.
 */
package com.lorsatix.mplus.framework.service.admin.agg.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class AggUserPlatformMPlusQuery extends MPlusQuery {

	private static final String QUERY_getQueryForList = "SELECT PLATFORM_TYPE, COUNT(1) AS DATA_CNT "
			+ " FROM MNS_RECEIVER_DEVICE GROUP BY PLATFORM_TYPE ORDER BY PLATFORM_TYPE ASC";

	private static final String QUERY_getTotalUserCount = "SELECT COUNT(1) AS TOTAL_USER_CNT FROM MP_USER";

	private static final String QUERY_getRegisteredTokenCount = "SELECT COUNT(1) AS REGISTERED_TOKEN_CNT "
			+ "FROM MNS_RECEIVER_DEVICE WHERE DEVICE_TOKEN_ID IS NOT NULL";

	/**
	 * Receivers are counted, not devices. A receiver with two tokened devices adds 2 to the
	 * registered-token count but only 1 here.
	 */
	private static final String QUERY_getValidTokenUserCount = "SELECT COUNT(DISTINCT(RECEIVER_ID)) AS VALID_USER_CNT "
			+ " FROM MNS_RECEIVER_DEVICE "
			+ " WHERE DEVICE_TOKEN_ID IS NOT NULL";

	@Override
	public String getQueryForList() {
		return QUERY_getQueryForList;
	}

	public String getTotalUserCount() {
		return QUERY_getTotalUserCount;
	}

	public String getRegisteredTokenCount() {
		return QUERY_getRegisteredTokenCount;
	}

	public String getValidTokenUserCount() {
		return QUERY_getValidTokenUserCount;
	}
}
