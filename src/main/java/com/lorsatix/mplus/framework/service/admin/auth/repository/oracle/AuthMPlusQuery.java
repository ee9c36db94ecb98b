/*
 * Supplies the Oracle SQL to list, insert, update and delete MP_AUTH rows by AUTH_ID.
 */
package com.lorsatix.mplus.framework.service.admin.auth.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

/**
 * 권한 관련 QUERY 정보 파일
 */
@SuppressWarnings("unused")
public class AuthMPlusQuery extends MPlusQuery {
	
	private static final String QUERY_getQueryForList =
			"SELECT * FROM MP_AUTH ORDER BY AUTH_SEQ ASC";

	/**
	 * AUTH_SEQ comes from SEQ_MP_AUTH.NEXTVAL, so an inserted Auth supplies only authId, authName
	 * and authDesc.
	 */
	private static final String QUERY_getQueryForInsert =
			"INSERT INTO MP_AUTH " +
					"(AUTH_SEQ, AUTH_ID, " +
					"AUTH_NAME, AUTH_DESC) " +
					"VALUES (SEQ_MP_AUTH.NEXTVAL, :authId, " +
					":authName, :authDesc)";
	
	/**
	 * Matches on AUTH_ID and rewrites only name and description, so update cannot change authId,
	 * and an unknown id updates no row.
	 */
	private static final String QUERY_getQueryForUpdate =
			"UPDATE  MP_AUTH SET AUTH_NAME = :authName, " +
					"AUTH_DESC = :authDesc " +
					"WHERE AUTH_ID = :authId";

	private static final String QUERY_getQueryForDelete =
			"DELETE MP_AUTH WHERE AUTH_ID = :authId";

	/**
	 * Same statement as QUERY_getQueryForDelete.
	 */
	private static final String QUERY_getDeleteByAuthId =
			"DELETE MP_AUTH WHERE AUTH_ID = :authId";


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

	@Override
	public String getQueryForDelete() {
		return QUERY_getQueryForDelete;
	}

	public String deleteByAuthId() {
		return QUERY_getDeleteByAuthId;
	}
}
