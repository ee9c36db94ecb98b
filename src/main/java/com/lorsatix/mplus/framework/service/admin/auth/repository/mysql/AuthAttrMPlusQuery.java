/*
 * Supplies the named-parameter SQL for authority-attribute rows: a full list, an insert, a delete
 * of every row for one authority id, and a filtered list that pairs each row with a display name.
 * Each method only returns SQL text. Whatever runs that text must bind the placeholders such as
 * :authId and :authType.
 */
package com.lorsatix.mplus.framework.service.admin.auth.repository.mysql;

import com.lorsatix.mplus.framework.template.MPlusQuery;
import com.lorsatix.mplus.framework.util.QueryUtil;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class AuthAttrMPlusQuery extends MPlusQuery {

	@Override
	public String getQueryForList() {
		return QUERY_getQueryForList;
	}
	/**
	 * Rows come back in ascending order of the sequence-generated key.
	 */
	private static final String QUERY_getQueryForList = "SELECT * "
			+ "FROM MP_AUTH_ATTR "
			+ "ORDER BY AUTH_ATTR_SEQ ASC";

	@Override
	public String getQueryForInsert() {
		return QUERY_getQueryForInsert;
	}
	/**
	 * The key comes from nextval('SEQ_MP_AUTH_ATTR'), so the caller binds only the four data
	 * parameters.
	 */
	private static final String QUERY_getQueryForInsert = "INSERT INTO MP_AUTH_ATTR ( "
			+ "AUTH_ATTR_SEQ, "
			+ "AUTH_ID, "
			+ "AUTH_TYPE, "
			+ "AUTH_ATTR_TYPE, "
			+ "AUTH_ATTR_ID "
			+ ")"
			+ "VALUES ( "
			+ "nextval('SEQ_MP_AUTH_ATTR'), "
			+ ":authId, "
			+ ":authType, "
			+ ":authAttrType, "
			+ ":authAttrId"
			+ ")";

	@Override
	public String getQueryForDelete() {
		return QUERY_getQueryForDelete;
	}
	private static final String QUERY_getQueryForDelete =
			"DELETE FROM MP_AUTH_ATTR "
					+ "WHERE AUTH_ID=:authId";

	/**
	 * This returns the same text as getQueryForDelete, so it removes every row with the given
	 * authId, not a single attribute.
	 */
	public String deleteByAuthId() {
		return QUERY_getQueryForDelete;
	}

	/**
	 * Builds two branches. Rows whose type is 'extra' take their name from MP_EXTRA_ATTR, and all
	 * other rows take it from MP_ATTR. The same addQuery goes into both branches. With a blank
	 * authType, each branch filters by authId alone.
	 */
	@Override
	public String getDynamicQueryForList(SqlParameterSource args) {
		// Filter by auth type only when one is given
		String addQuery = QueryUtil.isBlank(args, "authType") ? "" : " AND AUTH_TYPE = :authType ";
		StringBuilder query = new StringBuilder();
		// Each branch is an inner join, so a row whose AUTH_ATTR_ID has no matching name is left
		// out. UNION also drops identical rows. The merged name column carries the first branch's
		// label, ATTR_NAME.
		query.append("SELECT * ")
		.append("FROM ")
		.append("( SELECT AAS.*, MA.ATTR_NAME FROM MP_ATTR MA, ")
		.append("(SELECT AUTH_ATTR_SEQ, AUTH_ID, AUTH_TYPE, AUTH_ATTR_TYPE, AUTH_ATTR_ID FROM MP_AUTH_ATTR WHERE AUTH_ID = :authId ")
		.append(addQuery)
		.append(" AND AUTH_ATTR_TYPE != 'extra' ) AAS WHERE MA.ATTR_ID = AAS.AUTH_ATTR_ID ")
		.append("UNION ")
		.append("SELECT AAS.*, EMA.EXTRA_ATTR_NAME FROM MP_EXTRA_ATTR EMA, ")
		.append("(SELECT AUTH_ATTR_SEQ, AUTH_ID, AUTH_TYPE, AUTH_ATTR_TYPE, AUTH_ATTR_ID FROM MP_AUTH_ATTR WHERE AUTH_ID = :authId ")
		.append(addQuery)
		.append(" AND AUTH_ATTR_TYPE = 'extra' ) AAS WHERE EMA.EXTRA_ATTR_ID = AAS.AUTH_ATTR_ID  ) MAA ")
		.append("ORDER BY AUTH_ATTR_SEQ ");
		return query.toString();
	}

}
