/*
 * Builds the Oracle SQL for MP_USER_ATTR, where each user has attribute rows numbered by
 * USER_ATTR_ORDER. The fixed list query resolves display names through scalar subqueries and
 * serves as the inner view for the dynamic list and count queries, which append one condition per
 * supplied parameter.
 */
package com.lorsatix.mplus.framework.service.admin.userAttr.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;
import com.lorsatix.mplus.framework.util.QueryUtil;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class UserAttrMPlusQuery extends MPlusQuery {
	/**
	 * USER_NAME and the hospital, duty and work names are looked up in MP_USER and in MP_ATTR by
	 * attribute type; LAST_ORDER is the user's highest USER_ATTR_ORDER, which UserAttrService
	 * compares against to decide whether removal needs an order shift.
	 */
	private static final String QUERY_getQueryForList	= "SELECT MUA.USER_ID AS USER_ID, "
														+ "(SELECT USER_NAME FROM MP_USER WHERE USER_ID = MUA.USER_ID) AS USER_NAME, "
														+ "MUA.USER_ATTR_ORDER AS USER_ATTR_ORDER, "
														+ "MUA.HOSPITAL_ID AS HOSPITAL_ID, "
														+ "(SELECT ATTR_NAME FROM MP_ATTR WHERE MP_ATTR.ATTR_TYPE = 'hospital' AND MP_ATTR.ATTR_ID = MUA.HOSPITAL_ID) AS HOSPITAL_NAME, "
														+ "MUA.DUTY_ID AS DUTY_ID, "
														+ "(SELECT ATTR_NAME FROM MP_ATTR WHERE MP_ATTR.ATTR_TYPE = 'duty' AND MP_ATTR.ATTR_ID = MUA.DUTY_ID) AS DUTY_NAME, "
														+ "MUA.WORK_ID AS WORK_ID, "
														+ "(SELECT ATTR_NAME FROM MP_ATTR WHERE MP_ATTR.ATTR_TYPE = 'work' AND MP_ATTR.ATTR_ID = MUA.WORK_ID) AS WORK_NAME, "
														+ "(SELECT MAX(USER_ATTR_ORDER) FROM MP_USER_ATTR WHERE USER_ID = MUA.USER_ID) LAST_ORDER "
														+ "FROM MP_USER_ATTR MUA ";
	
	/**
	 * USER_ATTR_SEQ is drawn from SEQ_MP_USER_ATTR, while the order value must be supplied by the
	 * caller.
	 */
	private static final String QUERY_getQueryForInsert	= "INSERT INTO MP_USER_ATTR (USER_ATTR_SEQ, USER_ATTR_ORDER, USER_ID, HOSPITAL_ID, DUTY_ID, WORK_ID) VALUES "
														+ "(SEQ_MP_USER_ATTR.NEXTVAL, :userAttrOrder, :userId, :hospitalId, :dutyId, :workId) ";
														
	/**
	 * Rows are matched by user and order rather than by USER_ATTR_SEQ, and only the three
	 * attribute ids change.
	 */
	private static final String QUERY_getQueryForUpdate	= "UPDATE MP_USER_ATTR SET "
														+ "HOSPITAL_ID  = :hospitalId, DUTY_ID = :dutyId, WORK_ID = :workId "
														+ "WHERE USER_ID = :userId AND USER_ATTR_ORDER = :userAttrOrder "; 
	
	private static final String QUERY_getQueryForDelete	= "DELETE FROM MP_USER_ATTR WHERE USER_ID = :userId AND USER_ATTR_ORDER = :userAttrOrder";

	@Override
	public String getQueryForList() {
		return QUERY_getQueryForList;
	}

	@Override
	public String getQueryForInsert() {
		return QUERY_getQueryForInsert;
	}

	@Override
	public String getQueryForUpdate() {
		return QUERY_getQueryForUpdate;
	}
	
	public String updateByUserAttrOrder() {
		// Decrements the order of each row of the same user whose order is above the deleted one,
		// selecting those rows by USER_ATTR_SEQ through the subquery.
		return "UPDATE MP_USER_ATTR SET "
				+ "USER_ATTR_ORDER = USER_ATTR_ORDER - 1 "
				+ "WHERE USER_ID = :userId AND USER_ATTR_SEQ IN "
				+ "(SELECT USER_ATTR_SEQ FROM MP_USER_ATTR "
				+ "WHERE USER_ID = :userId AND USER_ATTR_ORDER > :userAttrOrder) ";
	}

	@Override
	public String getQueryForDelete() {
		return QUERY_getQueryForDelete;
	}

	@Override
	public String getDynamicQueryForList(SqlParameterSource params) {
		// With no order given, a non-null order test forms the base condition, so the AND-prefixed
		// fragments below always follow a clause.
		String userAttrOrder = QueryUtil.isBlank(params, "userAttrOrder") ? "UA.USER_ATTR_ORDER IS NOT NULL " : "USER_ATTR_ORDER = :userAttrOrder ";
		
		String userId = QueryUtil.isBlank(params, "userId") ? "" : "AND UA.USER_ID = :userId ";
		String userName = QueryUtil.isBlank(params, "userName") ? "" : "AND UA.USER_NAME = :userName ";
		String hospitalId = QueryUtil.isBlank(params, "hospitalId") ? "" : "AND UA.HOSPITAL_ID = :hospitalId ";
		String dutyId = QueryUtil.isBlank(params, "dutyId") ? "" : " AND UA.DUTY_ID = :dutyId ";
		String workId = QueryUtil.isBlank(params, "workId") ? "" : " AND UA.WORK_ID = :workId ";

		// Wrapping the list query as view UA lets filters use computed aliases such as USER_NAME;
		// with userId and hospitalId set this yields WHERE UA.USER_ATTR_ORDER IS NOT NULL AND
		// UA.USER_ID = :userId AND UA.HOSPITAL_ID = :hospitalId.
		String sql = "SELECT * FROM (" + QUERY_getQueryForList + ") UA WHERE " + userAttrOrder + userId + userName + hospitalId + dutyId + workId;
		return sql;
	}

	@Override
	public String getDynamicQueryForCount(SqlParameterSource params) {
		// Applies the same conditions over the same view as getDynamicQueryForList, so the count
		// equals the number of rows the list query returns.
		String userAttrOrder = QueryUtil.isBlank(params, "userAttrOrder") ? " UA.USER_ATTR_ORDER IS NOT NULL " : "USER_ATTR_ORDER = :userAttrOrder ";
		
		String userId = QueryUtil.isBlank(params, "userId") ? "" : " AND UA.USER_ID = :userId ";
		String userName = QueryUtil.isBlank(params, "userName") ? "" : " AND UA.USER_NAME = :userName ";
		String hospitalId = QueryUtil.isBlank(params, "hospitalId") ? "" : " AND UA.HOSPITAL_ID = :hospitalId ";
		String dutyId = QueryUtil.isBlank(params, "dutyId") ? "" : " AND UA.DUTY_ID = :dutyId ";
		String workId = QueryUtil.isBlank(params, "workId") ? "" : " AND UA.WORK_ID = :workId ";

		String sql = "SELECT COUNT(1) FROM (" + QUERY_getQueryForList + ") UA WHERE " + userAttrOrder + userId + userName + hospitalId + dutyId + workId;
		return sql;
	}
}
