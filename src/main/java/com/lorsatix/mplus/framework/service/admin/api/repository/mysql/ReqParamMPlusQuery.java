/*
 * Supplies SQL for request parameters in MP_API_PARAM, each tied to an API through API_SEQ.
 * Besides insert and update, it lists or deletes all parameters of one API at once.
 */
package com.lorsatix.mplus.framework.service.admin.api.repository.mysql;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class ReqParamMPlusQuery extends MPlusQuery {
	/**
	 * PARAM_SEQ is drawn from SEQ_MP_API_PARAM_PS inside the statement, so no :paramSeq is bound
	 * on insert.
	 */
	private static final String QUERY_getQueryForInsert = "INSERT INTO MP_API_PARAM ( " +
			"PARAM_SEQ, " +
			"API_SEQ, " +
			"DATA_TYPE, " +
			"PARAM_DESC, " +
			"PARAM_NAME, " +
			"SAMPLE_VALUE " +
			") VALUES (" +
			"nextval('SEQ_MP_API_PARAM_PS'), " +
			":apiSeq, " +
			":dataType, " +
			":paramDesc, " +
			":paramName, " +
			":sampleValue " +
			") ";

	/**
	 * API_SEQ is also set, so an update can move a parameter to another API.
	 */
	private static final String QUERY_getQueryForUpdate = "UPDATE MP_API_PARAM " +
			" SET API_SEQ = :apiSeq, " +
			" DATA_TYPE = :dataType, " +
			" PARAM_DESC = :paramDesc, " +
			" PARAM_NAME = :paramName, " +
			" SAMPLE_VALUE = :sampleValue " +
			" WHERE PARAM_SEQ = :paramSeq";

	/**
	 * Parameters come back ordered by PARAM_SEQ ascending, which is the order of their
	 * sequence-assigned keys.
	 */
	private static final String QUERY_findListByApiSeq = "SELECT " + 
			"PARAM_SEQ, API_SEQ, DATA_TYPE, " + 
			" PARAM_DESC, PARAM_NAME, SAMPLE_VALUE " +
			" FROM  MP_API_PARAM " +
			" WHERE API_SEQ = :apiSeq " +
			" ORDER BY PARAM_SEQ ASC";
	
	/**
	 * Deletes every parameter of the given API in one statement, and an API with no parameters
	 * simply matches zero rows.
	 */
	private static final String QUERY_deleteByApiSeq = "DELETE FROM MP_API_PARAM WHERE " + 
			" API_SEQ = :apiSeq";

	@Override
	public String getQueryForInsert() {
		return QUERY_getQueryForInsert;
	}

	@Override
	public String getQueryForUpdate() {
		return QUERY_getQueryForUpdate;
	}

	public String findListByApiSeq() {
		return QUERY_findListByApiSeq;
	}

	public String deleteByApiSeq() {
		return QUERY_deleteByApiSeq;
	}
}
