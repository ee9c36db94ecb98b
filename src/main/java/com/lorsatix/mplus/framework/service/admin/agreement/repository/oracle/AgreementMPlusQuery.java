/*
 * Supplies fixed Oracle SQL for the MP_AGREEMENT table to the MPlusQuery template, one statement
 * per getter, with named parameters such as :agreementSeq that callers bind from entity
 * properties. Inserts take the key from SEQ_MP_AGREEMENT.NEXTVAL, so any agreementSeq already set
 * on the entity is ignored on insert.
 */
package com.lorsatix.mplus.framework.service.admin.agreement.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class AgreementMPlusQuery extends MPlusQuery{
	/**
	 * Rows sort by AGREEMENT_ORDER, then newest VERSION_NUMBER first within the same order, then
	 * AGREEMENT_SEQ as a tiebreaker; for example, order 1 version 3 comes before order 1 version
	 * 2, and both come before order 2.
	 */
	private static final String QUERY_getQueryForList	= " SELECT AGREEMENT_SEQ, AGREEMENT_ID, VERSION_NUMBER, AGREEMENT_ORDER,  AGREEMENT_NAME, AGREEMENT_CL, REQUIRED_YN, ENABLED_YN, NEW_YN, TYPE_NAME  FROM MP_AGREEMENT  ORDER BY AGREEMENT_ORDER ASC, VERSION_NUMBER DESC, AGREEMENT_SEQ ASC";
	private static final String QUERY_getQueryForObject	= "SELECT AGREEMENT_SEQ, AGREEMENT_ID, VERSION_NUMBER, AGREEMENT_ORDER, AGREEMENT_NAME, AGREEMENT_CL, REQUIRED_YN, ENABLED_YN, NEW_YN, TYPE_NAME  FROM MP_AGREEMENT WHERE AGREEMENT_SEQ=:agreementSeq";
	private static final String QUERY_getQueryForInsert	= "INSERT INTO MP_AGREEMENT(AGREEMENT_SEQ, AGREEMENT_ID, VERSION_NUMBER, AGREEMENT_ORDER, AGREEMENT_NAME, AGREEMENT_CL, REQUIRED_YN, ENABLED_YN, NEW_YN, TYPE_NAME) VALUES(SEQ_MP_AGREEMENT.NEXTVAL, :agreementId, :versionNumber, :agreementOrder, :agreementName, :agreementCl, :requiredYn, :enabledYn, :newYn, :typeName )";
	/**
	 * Only NEW_YN is written, so changes to any other field of an agreement are not saved through
	 * this statement.
	 */
	private static final String QUERY_getQueryForUpdate	= "UPDATE MP_AGREEMENT SET NEW_YN=:newYn WHERE AGREEMENT_SEQ=:agreementSeq";
	private static final String QUERY_getQueryForDelete	= "DELETE FROM MP_AGREEMENT WHERE AGREEMENT_SEQ=:agreementSeq";
	/**
	 * No WHERE clause, so the count covers every agreement row.
	 */
	private static final String QUERY_getQueryForCount	= "SELECT COUNT(1) FROM MP_AGREEMENT";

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
}
