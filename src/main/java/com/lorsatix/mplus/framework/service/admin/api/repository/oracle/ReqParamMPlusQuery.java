/*
 * Supplies the Oracle SQL for MP_API_PARAM, the request parameters of an API, with each row tied
 * to its API by API_SEQ. Besides insert and update, it offers a per-API list and a per-API delete,
 * so an API's parameters can be read or removed as one set.
 */
package com.lorsatix.mplus.framework.service.admin.api.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

/**
 * 요청 파라미터(MP_API_PARAM) Query 
 */
public class ReqParamMPlusQuery extends MPlusQuery {
	
	private static final String QUERY_getQueryForInsert =
			"INSERT INTO MP_API_PARAM ( " + 
            "PARAM_SEQ, " + 
            "API_SEQ, " + 
            "DATA_TYPE, " + 
            "PARAM_DESC, " + 
            "PARAM_NAME, " + 
            "SAMPLE_VALUE " + 
            ") VALUES (" + 
            "SEQ_MP_API_PARAM_PS.NEXTVAL, " +  //SEQ_MP_API_PARAM_PS 시퀀스를 통해 생성한 PK값 사용
            ":apiSeq, " + 
            ":dataType, " + 
            ":paramDesc, " + 
            ":paramName, " + 
            ":sampleValue " + 
            ") ";
	
	/**
	 * Can move a parameter to another API, since API_SEQ is set from :apiSeq; the row to change is
	 * chosen by :paramSeq.
	 */
	private static final String QUERY_getQueryForUpdate =
			"UPDATE MP_API_PARAM " + 
            " SET API_SEQ = :apiSeq, " + 
            " DATA_TYPE = :dataType, " + 
            " PARAM_DESC = :paramDesc, " + 
            " PARAM_NAME = :paramName, " + 
            " SAMPLE_VALUE = :sampleValue " + 
            " WHERE PARAM_SEQ = :paramSeq";
	
	/**
	 * Ordered by PARAM_SEQ, the sequence-generated key, so the list follows key order rather than
	 * parameter names.
	 */
	private static final String QUERY_findListByApiSeq =
				"SELECT PARAM_SEQ, API_SEQ, DATA_TYPE, " + 
				" PARAM_DESC, PARAM_NAME, SAMPLE_VALUE " + 
				" FROM  MP_API_PARAM " + 
				" WHERE API_SEQ = :apiSeq " + 
				" ORDER BY PARAM_SEQ ASC";
	
	/**
	 * Removes every parameter of one API in a single statement.
	 */
	private static final String QUERY_deleteByApiSeq =
			"DELETE FROM MP_API_PARAM WHERE " + 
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
