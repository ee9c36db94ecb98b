/*
 * Supplies Oracle SQL for MP_AUTH_ATTR: a full list, a sequence-keyed insert, deletes by authority
 * and a list query built per call that adds display names from the attribute tables.
 */
package com.lorsatix.mplus.framework.service.admin.auth.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;
import com.lorsatix.mplus.framework.util.QueryUtil;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

/**
 * 권한-속성 관련 QUERY 정보
 */

@SuppressWarnings("unused")
public class AuthAttrMPlusQuery extends MPlusQuery {
	
	private static final String QUERY_getQueryForList  =
			"SELECT * FROM MP_AUTH_ATTR ORDER BY AUTH_ATTR_SEQ ASC";
	
	/**
	 * AUTH_ATTR_SEQ comes from the sequence, so each batch entry binds only the four named
	 * parameters read from an AuthAttr.
	 */
	private static final String QUERY_getQueryForInsert =
			"INSERT INTO MP_AUTH_ATTR ( " +
					"AUTH_ATTR_SEQ, " +
					"AUTH_ID, " +
					"AUTH_TYPE, " +
					"AUTH_ATTR_TYPE, " +
					"AUTH_ATTR_ID " +
					")" +
					"VALUES ( " +
					"SEQ_MP_AUTH_ATTR.NEXTVAL, " +
					":authId, " +
					":authType, " +
					":authAttrType, " +
					":authAttrId" +
					")";

	private static final String QUERY_getQueryForDelete =
			"DELETE FROM MP_AUTH_ATTR WHERE AUTH_ID=:authId";

	/**
	 * Oracle accepts DELETE without FROM; the method returning this shares its name with the key
	 * AuthAttrRepository.deleteByAuthId passes.
	 */
	private static final String QUERY_getDeleteByAuthId =
			"DELETE MP_AUTH_ATTR WHERE AUTH_ID = :authId";

	@Override
	public String getQueryForList() {
		return QUERY_getQueryForList;
	}

	@Override
	public String getQueryForInsert() {
		return QUERY_getQueryForInsert;
	}

	@Override
	public String getQueryForDelete() {
		return QUERY_getQueryForDelete;
	}

	@Override
	public String getDynamicQueryForList(SqlParameterSource params) {
		// A blank authType adds nothing, so every type is returned; otherwise both branches also
		// filter on AUTH_TYPE, giving for authType "menu" the clause AUTH_ID = :authId AND
		// AUTH_TYPE = :authType AND AUTH_ATTR_TYPE ....
		String where = (QueryUtil.isBlank(params, "authType"))? "":" AND AUTH_TYPE = :authType ";

		StringBuilder query = new StringBuilder();
		// The first branch keeps non-'extra' rows joined to MP_ATTR and the second keeps 'extra'
		// rows joined to MP_EXTRA_ATTR. Inner joins drop rows with no matching attribute or type,
		// and UNION removes duplicate rows before the outer ORDER BY AUTH_ATTR_SEQ.
		query.append("SELECT * FROM ( ")
				.append("SELECT AAS.*, MA.ATTR_NAME, MAT.ATTR_TYPE_NAME ")
				.append("FROM MP_ATTR MA, MP_ATTR_TYPE MAT, ")
				.append("(SELECT AUTH_ATTR_SEQ, AUTH_ID, AUTH_TYPE, AUTH_ATTR_TYPE, AUTH_ATTR_ID FROM MP_AUTH_ATTR ")
	            .append("WHERE AUTH_ID = :authId ")
	            .append(where)
	            .append(" AND AUTH_ATTR_TYPE != 'extra' ) AAS ")
				.append("WHERE ")
				.append("MA.ATTR_ID = AAS.AUTH_ATTR_ID AND ")
				.append("MAT.ATTR_TYPE = AAS.AUTH_ATTR_TYPE ")
	            .append("UNION ")
	            .append("SELECT AAS.*, EMA.EXTRA_ATTR_NAME, MAT.ATTR_TYPE_NAME ")
	            .append("FROM MP_EXTRA_ATTR EMA, MP_ATTR_TYPE MAT, ")
	            .append("(SELECT AUTH_ATTR_SEQ, AUTH_ID, AUTH_TYPE, AUTH_ATTR_TYPE, AUTH_ATTR_ID ")
	            .append("FROM MP_AUTH_ATTR ")
	            .append("WHERE AUTH_ID = :authId ")
	            .append(where)
	            .append(" AND AUTH_ATTR_TYPE = 'extra' ) AAS ")
				.append("WHERE ")
				.append("EMA.EXTRA_ATTR_ID = AAS.AUTH_ATTR_ID AND ")
				.append("MAT.ATTR_TYPE = AAS.AUTH_ATTR_TYPE ")
				.append(" ) ORDER BY AUTH_ATTR_SEQ ");


		return query.toString();
	}

	public String deleteByAuthId() {
	return QUERY_getDeleteByAuthId;
	}
}
