/*
 * Builds SQL for per-user attribute rows in MP_USER_ATTR, keyed by user id and an order number,
 * alongside MP_USER.USE_ATTR_ORDER, which marks one of those rows as the user's current one. The
 * list queries left-join each user to the row whose order equals USE_ATTR_ORDER and turn hospital,
 * duty and work ids into names through MP_ATTR subqueries filtered by ATTR_TYPE. The dynamic list
 * and count share one inner query and add a filter only for each parameter that QueryUtil.isBlank
 * reports as non-blank. Delete and updateByUserAttrOrder together keep a user's order numbers
 * contiguous.
 */
package com.lorsatix.mplus.framework.service.admin.userAttr.repository.mysql;

import com.lorsatix.mplus.framework.template.MPlusQuery;
import com.lorsatix.mplus.framework.util.QueryUtil;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class UserAttrMPlusQuery extends MPlusQuery {
	/**
	 * User Attribute MASTER List SQL
	 */
	private final static String QUERY_getQueryForList = "SELECT U.USER_ID, U.USER_NAME, U.USE_ATTR_ORDER, UA.USER_ATTR_ORDER, "
		+ "UA.HOSPITAL_ID AS HOSPITAL_ID, "
		+ "(SELECT ATTR_NAME FROM MP_ATTR WHERE MP_ATTR.ATTR_TYPE = 'hospital' AND MP_ATTR.ATTR_ID = UA.HOSPITAL_ID) AS HOSPITAL_NAME, "
		+ " UA.DUTY_ID AS DUTY_ID, "
		+ " (SELECT ATTR_NAME FROM MP_ATTR WHERE MP_ATTR.ATTR_TYPE = 'duty' AND MP_ATTR.ATTR_ID = UA.DUTY_ID) AS DUTY_NAME, "
		+ " UA.WORK_ID AS WORK_ID, "
		+ " (SELECT ATTR_NAME FROM MP_ATTR WHERE MP_ATTR.ATTR_TYPE = 'work' AND MP_ATTR.ATTR_ID = UA.WORK_ID) AS WORK_NAME FROM MP_USER U "
		+ "LEFT JOIN MP_USER_ATTR UA ON (U.USER_ID = UA.USER_ID AND U.USE_ATTR_ORDER = UA.USER_ATTR_ORDER) ";

	/**
	 * User Attribute Insert SQL
	 */
	private final static String QUERY_getQueryForInsert = "INSERT INTO MP_USER_ATTR (USER_ATTR_SEQ, USER_ATTR_ORDER, USER_ID, HOSPITAL_ID, DUTY_ID, WORK_ID) "
		+ "VALUES (nextval('SEQ_MP_USER_ATTR'), :userAttrOrder, :userId, :hospitalId, :dutyId, :workId) ";

	/**
	 * User Attribute Update SQL
	 */
	private final static String QUERY_getQueryForUpdate = "UPDATE MP_USER_ATTR SET HOSPITAL_ID  = :hospitalId, DUTY_ID = :dutyId, WORK_ID = :workId "
		+ "WHERE USER_ID = :userId AND USER_ATTR_ORDER = :userAttrOrder ";

	/**
	 * User Attribute Delete SQL
	 */
	private final static String QUERY_getQueryForDelete = "DELETE FROM MP_USER_ATTR WHERE USER_ID = :userId AND USER_ATTR_ORDER = :userAttrOrder";

	/**
	 * Find User Attribute List SQL
	 */
	private final static String QUERY_findUserAttrList = "SELECT USER_ID, USER_ATTR_ORDER, HOSPITAL_ID, (SELECT ATTR_NAME FROM MP_ATTR "
		+ "WHERE MP_ATTR.ATTR_TYPE = 'hospital' AND MP_ATTR.ATTR_ID = HOSPITAL_ID) AS HOSPITAL_NAME, DUTY_ID, (SELECT ATTR_NAME FROM MP_ATTR "
		+ "WHERE MP_ATTR.ATTR_TYPE = 'duty' AND MP_ATTR.ATTR_ID = DUTY_ID) AS DUTY_NAME, WORK_ID, (SELECT ATTR_NAME FROM MP_ATTR "
		+ "WHERE MP_ATTR.ATTR_TYPE = 'work' AND MP_ATTR.ATTR_ID = WORK_ID) AS WORK_NAME FROM MP_USER_ATTR "
		+ "WHERE USER_ID = :userId  ORDER BY USER_ATTR_ORDER";

	/**
	 * Find User Use Order
	 */
	private final static String QUERY_getUserUseAttrOrder = "SELECT USE_ATTR_ORDER AS USER_ATTR_ORDER FROM MP_USER WHERE USER_ID = :userId";

	/**
	 * User Attribute Object SQL
	 */
	private final static String QUERY_getQueryForObject = "SELECT * FROM MP_USER_ATTR WHERE "
		+ "USER_ID = :userId AND HOSPITAL_ID = :hospitalId AND DUTY_ID = :dutyId AND WORK_ID = :workId";

	/**
	 * Update User Use Attribute Order
	 */
	private final static String QUERY_updateUserUseAttrOrder = "UPDATE MP_USER SET USE_ATTR_ORDER = :useAttrOrder WHERE USER_ID = :userId";

	/**
	 * Unfiltered form of the user list: every user appears once, with null attribute columns when
	 * no row matches its USE_ATTR_ORDER.
	 */
	@Override
	public String getQueryForList() {
		return QUERY_getQueryForList;
	}

	/**
	 * USER_ATTR_SEQ comes from nextval('SEQ_MP_USER_ATTR'), while the caller must bind
	 * :userAttrOrder itself.
	 */
	@Override
	public String getQueryForInsert() {
		return QUERY_getQueryForInsert;
	}

	@Override
	public String getQueryForUpdate() {
		return QUERY_getQueryForUpdate;
	}

	/**
	 * Shifts down by one every row of :userId whose order is above :userAttrOrder. With orders
	 * 1,2,3,4 and 2 deleted, running it with userAttrOrder=2 turns 3,4 into 2,3. The inner select
	 * is nested in derived table A so the updated table is not read directly by its own subquery,
	 * which MySQL rejects.
	 */
	public String updateByUserAttrOrder() {
		return "UPDATE MP_USER_ATTR SET USER_ATTR_ORDER = USER_ATTR_ORDER - 1 "
			+ "WHERE USER_ID = :userId AND USER_ATTR_SEQ IN "
			+ "(SELECT USER_ATTR_SEQ FROM (SELECT USER_ATTR_SEQ FROM MP_USER_ATTR WHERE USER_ID = :userId "
			+ "AND USER_ATTR_ORDER > :userAttrOrder) A) ";
	}

	/**
	 * Run this before updateByUserAttrOrder with the same parameters. If the shift ran first, the
	 * row that was at order 3 would move to 2 and be deleted instead.
	 */
	@Override
	public String getQueryForDelete() {
		return QUERY_getQueryForDelete;
	}

	@Override
	public String getDynamicQueryForList(SqlParameterSource params) {
		// When userAttrOrder is blank this becomes "1 = 1 ", so the WHERE always has a first term
		// for the following "AND ..." fragments to attach to.
		String userAttrOrder = "USER_ATTR_ORDER = :userAttrOrder ";
		String userId = "";
		String userName = "";
		String hospitalId = "";
		String dutyId = "";
		String workId = "";

		if (QueryUtil.isBlank(params, "userAttrOrder")) {
			userAttrOrder = "1 = 1 ";
		}
		// The CONCAT wildcards give a substring match, so userId "ab" matches "xaby".
		if (!QueryUtil.isBlank(params, "userId")) {
			userId = "AND UA.USER_ID LIKE CONCAT('%', :userId, '%') ";
		}
		if (!QueryUtil.isBlank(params, "userName")) {
			userName = "AND UA.USER_NAME LIKE CONCAT('%', :userName, '%') ";
		}
		if (!QueryUtil.isBlank(params, "hospitalId")) {
			hospitalId = "AND UA.HOSPITAL_ID = :hospitalId ";
		}

		if (!QueryUtil.isBlank(params, "dutyId")) {
			dutyId = " AND UA.DUTY_ID = :dutyId ";
		}
		if (!QueryUtil.isBlank(params, "workId")) {
			workId = " AND UA.WORK_ID = :workId ";
		}

		// The inner query is aliased UA so the filters can name its columns. USER_ATTR_ORDER comes
		// from the joined MUA row, so it is null for users without a matching row. Such users are
		// dropped by the order filter but kept under "1 = 1 ".
		return "SELECT * FROM (SELECT U.USER_ID, U.USER_NAME, U.USE_ATTR_ORDER, U.REGISTER_DT, MUA.USER_ATTR_ORDER, "
			+ "MUA.HOSPITAL_ID AS HOSPITAL_ID, "
			+ "(SELECT ATTR_NAME FROM MP_ATTR WHERE MP_ATTR.ATTR_TYPE = 'hospital' AND MP_ATTR.ATTR_ID = MUA.HOSPITAL_ID) AS HOSPITAL_NAME, "
			+ " MUA.DUTY_ID AS DUTY_ID, "
			+ " (SELECT ATTR_NAME FROM MP_ATTR WHERE MP_ATTR.ATTR_TYPE = 'duty' AND MP_ATTR.ATTR_ID = MUA.DUTY_ID) AS DUTY_NAME, "
			+ " MUA.WORK_ID AS WORK_ID, "
			+ " (SELECT ATTR_NAME FROM MP_ATTR WHERE MP_ATTR.ATTR_TYPE = 'work' AND MP_ATTR.ATTR_ID = MUA.WORK_ID) AS WORK_NAME FROM MP_USER U "
			+ "LEFT JOIN MP_USER_ATTR MUA ON (U.USER_ID = MUA.USER_ID AND U.USE_ATTR_ORDER = MUA.USER_ATTR_ORDER) "
			+ ") UA WHERE " + userAttrOrder + userId + userName + hospitalId + dutyId + workId;
	}

	@Override
	public String getDynamicQueryForCount(SqlParameterSource params) {
		// Mirrors getDynamicQueryForList's inner query and filters, so the count equals the rows
		// that list would return before paging.
		String useAttrOrder = "USER_ATTR_ORDER = :userAttrOrder ";
		String userId = "";
		String userName = "";
		String hospitalId = "";
		String dutyId = "";
		String workId = "";

		if (QueryUtil.isBlank(params, "userAttrOrder")) {
			useAttrOrder = "1 = 1 ";
		}
		if (!QueryUtil.isBlank(params, "userId")) {
			userId = "AND UA.USER_ID LIKE CONCAT('%', :userId, '%') ";
		}
		if (!QueryUtil.isBlank(params, "userName")) {
			userName = "AND UA.USER_NAME LIKE CONCAT('%', :userName, '%') ";
		}
		if (!QueryUtil.isBlank(params, "hospitalId")) {
			hospitalId = " AND UA.HOSPITAL_ID = :hospitalId ";
		}

		if (!QueryUtil.isBlank(params, "dutyId")) {
			dutyId = " AND UA.DUTY_ID = :dutyId ";
		}
		if (!QueryUtil.isBlank(params, "workId")) {
			workId = " AND UA.WORK_ID = :workId ";
		}

		return "SELECT COUNT(1) FROM (SELECT U.USER_ID, U.USER_NAME, U.USE_ATTR_ORDER, U.REGISTER_DT, MUA.USER_ATTR_ORDER, "
			+ "MUA.HOSPITAL_ID AS HOSPITAL_ID, "
			+ "(SELECT ATTR_NAME FROM MP_ATTR WHERE MP_ATTR.ATTR_TYPE = 'hospital' AND MP_ATTR.ATTR_ID = MUA.HOSPITAL_ID) AS HOSPITAL_NAME, "
			+ " MUA.DUTY_ID AS DUTY_ID, "
			+ " (SELECT ATTR_NAME FROM MP_ATTR WHERE MP_ATTR.ATTR_TYPE = 'duty' AND MP_ATTR.ATTR_ID = MUA.DUTY_ID) AS DUTY_NAME, "
			+ " MUA.WORK_ID AS WORK_ID, "
			+ " (SELECT ATTR_NAME FROM MP_ATTR WHERE MP_ATTR.ATTR_TYPE = 'work' AND MP_ATTR.ATTR_ID = MUA.WORK_ID) AS WORK_NAME FROM MP_USER U "
			+ "LEFT JOIN MP_USER_ATTR MUA ON (U.USER_ID = MUA.USER_ID AND U.USE_ATTR_ORDER = MUA.USER_ATTR_ORDER) "
			+ ") UA WHERE " + useAttrOrder + userId + userName + hospitalId + dutyId + workId;
	}

	/**
	 * Returns all attribute rows of one user, not only the current one, with names resolved and
	 * sorted by USER_ATTR_ORDER.
	 */
	public String findUserAttrList() {
		return QUERY_findUserAttrList;
	}

	/**
	 * USE_ATTR_ORDER is aliased to USER_ATTR_ORDER so the result comes back under the same column
	 * name as the attribute rows.
	 */
	public String getUserUseAttrOrder() {
		return QUERY_getUserUseAttrOrder;
	}

	/**
	 * Matches by user and the three attribute ids, not by order, so it can find whether the same
	 * combination already exists at any order.
	 */
	@Override
	public String getQueryForObject() {
		return QUERY_getQueryForObject;
	}

	/**
	 * Changing USE_ATTR_ORDER changes which attribute row the list and count queries join for that
	 * user.
	 */
	public String updateUserUseAttrOrder() {
		return QUERY_updateUserUseAttrOrder;
	}

	/**
	 * The same wrapping as the telephone query: the inner query becomes TB, then sortQuery and the
	 * :startRow, :pageSize limit follow.
	 */
	@Override
	public String getQueryForPaging(String query, String sortQuery) {
		return "SELECT * FROM ( " + query + " ) TB " + sortQuery + " LIMIT :startRow, :pageSize";
	}
}
