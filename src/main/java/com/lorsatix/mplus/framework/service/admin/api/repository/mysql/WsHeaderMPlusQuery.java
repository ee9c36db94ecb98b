/*
 * Supplies the SQL text for MP_API_HEADER rows, each a header name and value tied to an API
 * through API_SEQ. The overridden getters hand fixed select, insert, update and delete statements
 * to the MPlusQuery template. Two extra methods give a lookup and a bulk delete by API_SEQ. The
 * dynamic list and count methods build their WHERE clause from the caller's SqlParameterSource, so
 * the same parameters must be bound when the returned SQL runs.
 */
package com.lorsatix.mplus.framework.service.admin.api.repository.mysql;

import com.lorsatix.mplus.framework.template.MPlusQuery;
import com.lorsatix.mplus.framework.util.QueryUtil;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class WsHeaderMPlusQuery extends MPlusQuery {

	/**
	 * Has no WHERE clause and ends with a space, so getDynamicQueryForList can append its
	 * condition directly.
	 */
	private static final String QUERY_getQueryForList
			= "SELECT HEADER_SEQ, API_SEQ, HEADER_NAME, HEADER_VALUE "
			+ "FROM MP_API_HEADER ";

	private static final String QUERY_getQueryForObject
			= "SELECT HEADER_SEQ, API_SEQ, HEADER_NAME, HEADER_VALUE "
			+ "  FROM MP_API_HEADER "
			+ "  WHERE HEADER_SEQ = :headerSeq ";

	/**
	 * HEADER_SEQ is drawn from the sequence, so any headerSeq the caller binds is ignored on
	 * insert.
	 */
	private static final String QUERY_getQueryForInsert 
			=	"INSERT INTO MP_API_HEADER ( HEADER_SEQ, API_SEQ, HEADER_NAME, HEADER_VALUE) "
				+ "VALUES (nextval('SEQ_MP_API_HEADER_HS'), :apiSeq, :headerName, :headerValue)";

	/**
	 * Overwrites every non-key column, so the caller must bind apiSeq, headerName and headerValue
	 * as well as headerSeq.
	 */
	private static final String QUERY_getQueryForUpdate
			= "UPDATE MP_API_HEADER "
			+ " SET API_SEQ = :apiSeq, HEADER_NAME = :headerName, HEADER_VALUE = :headerValue "
			+ " WHERE  HEADER_SEQ = :headerSeq ";
	
	private static final String QUERY_getQueryForDelete
		= "DELETE FROM MP_API_HEADER WHERE HEADER_SEQ = :headerSeq";

	private static final String QUERY_findListByApiSeq 
			= "SELECT HEADER_SEQ, API_SEQ, HEADER_NAME, HEADER_VALUE "
			+ " FROM  MP_API_HEADER " 
			+ " WHERE API_SEQ = :apiSeq";

	private static final String QUERY_deleteByApiSeq
			= "DELETE FROM MP_API_HEADER WHERE  API_SEQ = :apiSeq";

	@Override
	public String getQueryForList() {
		return QUERY_getQueryForList;
	}

	@Override
	public String getQueryForObject() {
		return QUERY_getQueryForObject;
	}

	@Override
	public String getDynamicQueryForList(SqlParameterSource paramSource) {
		// If QueryUtil.isBlank reports apiSeq as blank, the SQL ends "WHERE API_SEQ IS NULL" and
		// matches only headers with no API, not all rows. Otherwise it filters on the bound
		// apiSeq.
		String condition1 = (QueryUtil.isBlank(paramSource, "apiSeq") ? "API_SEQ IS NULL" : "API_SEQ = :apiSeq");
		return QUERY_getQueryForList + "  WHERE " + condition1;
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

	@Override
	public String getDynamicQueryForCount(SqlParameterSource paramSource) {
		// Uses the same condition as getDynamicQueryForList, so the count agrees with the rows
		// that list returns.
		String condition1 = (QueryUtil.isBlank(paramSource, "apiSeq") ? "API_SEQ IS NULL" : "API_SEQ = :apiSeq");
		return "SELECT COUNT(1) FROM MP_API_HEADER WHERE " + condition1;
	}
	
	public String findListByApiSeq() {
		return QUERY_findListByApiSeq;
	}

	/**
	 * Removes every header of one API in a single statement.
	 */
	public String deleteByApiSeq() {
		return QUERY_deleteByApiSeq;
	}

}
