/*
 * Holds fixed SQL for the MP_AGREEMENT table and returns it through the MPlusQuery getter
 * overrides. Only getQueryForPaging builds text at call time, by wrapping another query. Named
 * parameters such as :agreementSeq must be bound by the caller.
 */
package com.lorsatix.mplus.framework.service.admin.agreement.repository.mysql;

import com.lorsatix.mplus.framework.template.MPlusQuery;

/**
 * MPlusQuery implementation of Agreement domain.
 */
public class AgreementMPlusQuery extends MPlusQuery {
	/**
	 * Selects every agreement with no WHERE or ORDER BY, so any sorting comes from the sortQuery
	 * passed to getQueryForPaging.
	 */
	private static final String QUERY_getQueryForList = " "
			+ "SELECT "
			+ "AGREEMENT_SEQ, "
			+ "AGREEMENT_ID, " 
			+ "VERSION_NUMBER, " 
			+ "AGREEMENT_ORDER,  "
			+ "AGREEMENT_NAME, " 
			+ "AGREEMENT_CL, " 
			+ "REQUIRED_YN, " 
			+ "ENABLED_YN, "
			+ "NEW_YN, " 
			+ "TYPE_NAME  "
			+ "FROM MP_AGREEMENT "
			+ "";
	private static final String QUERY_getQueryForObject = "SELECT "
			+ "AGREEMENT_SEQ, " 
			+ "AGREEMENT_ID, " 
			+ "VERSION_NUMBER, " 
			+ "AGREEMENT_ORDER, " 
			+ "AGREEMENT_NAME, "
			+ "AGREEMENT_CL, " 
			+ "REQUIRED_YN, " 
			+ "ENABLED_YN, " 
			+ "NEW_YN, " 
			+ "TYPE_NAME  " 
			+ "FROM MP_AGREEMENT "
			+ "WHERE AGREEMENT_SEQ=:agreementSeq";
	/**
	 * AGREEMENT_SEQ is filled by nextval on SEQ_MP_AGREEMENT inside the statement, so no
	 * :agreementSeq is bound on insert.
	 */
	private static final String QUERY_getQueryForInsert = "INSERT INTO MP_AGREEMENT("
			+ "AGREEMENT_SEQ, " 
			+ "AGREEMENT_ID, " 
			+ "VERSION_NUMBER, " 
			+ "AGREEMENT_ORDER, "
			+ "AGREEMENT_NAME, " 
			+ "AGREEMENT_CL, " 
			+ "REQUIRED_YN, " 
			+ "ENABLED_YN, " 
			+ "NEW_YN, " 
			+ "TYPE_NAME) "
			+ "VALUES(" 
			+ "nextval('SEQ_MP_AGREEMENT'), "
			+ ":agreementId, "
			+ ":versionNumber, "
			+ ":agreementOrder, "
			+ ":agreementName, "
			+ ":agreementCl, "
			+ ":requiredYn, "
			+ ":enabledYn, "
			+ ":newYn, "
			+ ":typeName " 
			+ ")";
	/**
	 * Only NEW_YN changes, and every other column keeps its value.
	 */
	private static final String QUERY_getQueryForUpdate = "UPDATE MP_AGREEMENT "
			+ "SET " 
			+ "NEW_YN=:newYn "
			+ "WHERE AGREEMENT_SEQ=:agreementSeq";
	private static final String QUERY_getQueryForDelete = "DELETE FROM MP_AGREEMENT WHERE AGREEMENT_SEQ=:agreementSeq";
	/**
	 * Counts all rows with no filter, which matches the unfiltered list query.
	 */
	private static final String QUERY_getQueryForCount = "SELECT "
			+ "COUNT(1) " 
			+ "FROM MP_AGREEMENT";

	@Override
	public String getQueryForList() {
		return QUERY_getQueryForList;
	}

	@Override
	public String getQueryForObject() {
		return QUERY_getQueryForObject;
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
	public String getQueryForCount() {
		return QUERY_getQueryForCount;
	}

	@Override
	public String getQueryForPaging(String query, String sortQuery) {
		// Wraps the given query as derived table TB, appends sortQuery unchanged, then adds
		// MySQL's LIMIT offset, count. For example, startRow 20 and pageSize 10 return the 21st to
		// 30th rows. sortQuery must be empty or a clause that is valid at that position, such as
		// an ORDER BY over TB's columns.
		return "SELECT * FROM ( " + query + " ) TB " + sortQuery + " LIMIT :startRow, :pageSize";
	}
}
