/*
 * Supplies the named-parameter SQL for authority rows: list, single lookup, insert, update and
 * delete. The insert draws its key from the SEQ_MP_AUTH sequence. Lookup matches on both the key
 * and the id, while update and delete match on the id alone.
 */
package com.lorsatix.mplus.framework.service.admin.auth.repository.mysql;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class AuthMPlusQuery extends MPlusQuery {

	@Override
	public String getQueryForList() {
		return QUERY_getQueryForList;
	}
	private static final String QUERY_getQueryForList = "SELECT * "
			+ "FROM MP_AUTH "
			+ "ORDER BY AUTH_SEQ ASC";

	@Override
	public String getQueryForObject() {
		return QUERY_getQueryForObject;
	}
	/**
	 * Both :authSeq and :authId must match, so a correct id paired with the wrong key returns no
	 * row.
	 */
	private static final String QUERY_getQueryForObject = "SELECT * "
			+ "FROM MP_AUTH "
			+ "WHERE AUTH_SEQ = :authSeq "
			+ "AND AUTH_ID = :authId";

	@Override
	public String getQueryForInsert() {
		return QUERY_getQueryForInsert;
	}
	/**
	 * AUTH_SEQ is taken from nextval('SEQ_MP_AUTH') and is never bound by the caller.
	 */
	private static final String QUERY_getQueryForInsert = "INSERT INTO MP_AUTH "
			+ "(AUTH_SEQ, "
			+ "AUTH_ID, "
			+ "AUTH_NAME, "
			+ "AUTH_DESC"
			+ ") "
			+ "VALUES (nextval('SEQ_MP_AUTH'), "
			+ ":authId, "
			+ ":authName, "
			+ ":authDesc"
			+ ")";

	@Override
	public String getQueryForUpdate() {
		return QUERY_getQueryForUpdate;
	}
	/**
	 * Only AUTH_NAME and AUTH_DESC change. Every row sharing the AUTH_ID is updated.
	 */
	private static final String QUERY_getQueryForUpdate = "UPDATE  MP_AUTH "
			+ "SET AUTH_NAME = :authName, "
			+ "AUTH_DESC = :authDesc "
			+ "WHERE AUTH_ID = :authId";

	@Override
	public String getQueryForDelete() {
		return QUERY_getQueryForDelete;
	}
	/**
	 * This matches on AUTH_ID only, so it removes every row carrying that id.
	 */
	private static final String QUERY_getQueryForDelete = "DELETE "
			+ "FROM MP_AUTH "
			+ "WHERE AUTH_ID = :authId";

}
