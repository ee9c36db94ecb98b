/*
 * Supplies SQL for MP_API rows, each read together with the name of its MP_API_CATEGORY row. List
 * and count queries are built per call from the catSeq parameter. Both methods share the same
 * branch, so a count covers the same rows as its list. Single-row reads use an inner join, while
 * the list uses a left join. updateByCategory keeps the CAT_PATH_NAME copy on each API in step
 * with a category path, and findByUrl matches on that copy.
 */
package com.lorsatix.mplus.framework.service.admin.api.repository.mysql;

import com.lorsatix.mplus.framework.template.MPlusQuery;
import com.lorsatix.mplus.framework.util.QueryUtil;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

/**
 * MPlusQuery implementation of Api domain.
 */
public class ApiMPlusQuery extends MPlusQuery {
	/**
	 * The LEFT JOIN keeps APIs whose CAT_SEQ is NULL or has no category row, as the count does. There
	 * is no WHERE here because getDynamicQueryForList appends one.
	 */
	private static final String QUERY_getQueryForList = " " 
			+ "SELECT " +
			" A.API_SEQ, " +
			" A.API_TYPE, " +
			" A.DATA_SOURCE_NAME, " +
			" A.API_DESC, " +
			" A.HTTP_METHOD_TYPE, " +
			" A.API_NAME, " +
			" A.RESULT_TYPE, " +
			" A.REQ_URL_ADDR, " +
			" A.TARGET_URL_ADDR, " +
			" A.RES_SAMPLE_CL, " +
			" A.CAT_SEQ, " +
			" A.CREATE_DT, " +
			" A.CREATE_ID, " +
			" A.UPDATE_DT, " +
			" A.UPDATE_ID, " +
			" A.QUERY_MSG, " +
			" A.TARGET_NAME, " +
			" A.CAT_PATH_NAME, " +
			" C.CAT_NAME " +
			" FROM MP_API A " +
			" LEFT JOIN MP_API_CATEGORY C " +
			" ON A.CAT_SEQ=C.CAT_SEQ";

	/**
	 * The inner JOIN means an API whose CAT_SEQ is NULL or has no category row yields no result
	 * here, even though the list query shows it.
	 */
	private static final String QUERY_getQueryForObject = " " 
			+ "SELECT " +
			" A.API_SEQ, " +
			" A.API_TYPE, " +
			" A.DATA_SOURCE_NAME, " +
			" A.API_DESC, " +
			" A.HTTP_METHOD_TYPE, " +
			" A.API_NAME, " +
			" A.RESULT_TYPE, " +
			" A.REQ_URL_ADDR, " +
			" A.TARGET_URL_ADDR, " +
			" A.RES_SAMPLE_CL, " +
			" A.CAT_SEQ, " +
			" A.CREATE_DT, " +
			" A.CREATE_ID, " +
			" A.UPDATE_DT, " +
			" A.UPDATE_ID, " +
			" A.QUERY_MSG, " +
			" A.TARGET_NAME, " +
			" A.CAT_PATH_NAME, " +
			" C.CAT_NAME " +
			" FROM MP_API A " +
			" JOIN MP_API_CATEGORY C " +
			" ON A.CAT_SEQ=C.CAT_SEQ " + 
			"WHERE A.API_SEQ=:apiSeq ";

	/**
	 * API_SEQ is bound from :apiSeq rather than drawn inside the statement, so the caller must
	 * supply the key, for example a value read with getQueryForSequence. CREATE_DT and UPDATE_DT
	 * are both set by now().
	 */
	private static final String QUERY_getQueryForInsert = " " + 
			"INSERT INTO MP_API( " +
			" API_SEQ, " +
			" API_TYPE, " +
			" DATA_SOURCE_NAME, " +
			" API_DESC, " +
			" HTTP_METHOD_TYPE, " +
			" API_NAME, " +
			" RESULT_TYPE, " +
			" REQ_URL_ADDR, " +
			" TARGET_URL_ADDR, " +
			" RES_SAMPLE_CL, " +
			" CAT_SEQ, " +
			" CREATE_DT, " +
			" CREATE_ID, " +
			" UPDATE_DT, " +
			" UPDATE_ID, " +
			" QUERY_MSG, " +
			" TARGET_NAME, " +
			" CAT_PATH_NAME) " +
			"VALUES( " +
			" :apiSeq, " +
			" :apiType, " +
			" :dataSourceName, " +
			" :apiDesc, " +
			" :httpMethodType, " +
			" :apiName, " +
			" :resultType, " +
			" :reqUrlAddr, " +
			" :targetUrlAddr, " +
			" :resSampleCl, " +
			" :catSeq, " +
			" now(), " +
			" :createId, " +
			" now(), " +
			" :updateId, " +
			" :queryMsg, " +
			" :targetName, " +
			" :catPathName)";
	
	/**
	 * CREATE_DT and CREATE_ID are left out so they keep their insert values, while UPDATE_DT is
	 * reset by now().
	 */
	private static final String QUERY_getQueryForUpdate = "UPDATE MP_API " 
			+ "SET " +
			" API_TYPE = :apiType, " +
			" CAT_SEQ = :catSeq, " +
            " CAT_PATH_NAME = :catPathName, " +
			" DATA_SOURCE_NAME = :dataSourceName, " +
			" API_DESC = :apiDesc, " +
			" HTTP_METHOD_TYPE = :httpMethodType, " +
			" API_NAME = :apiName, " +
			" TARGET_NAME = :targetName, " +
			" RES_SAMPLE_CL = :resSampleCl, " +
			" QUERY_MSG = :queryMsg, " +
			" RESULT_TYPE = :resultType, " +
			" UPDATE_DT = now(), " +
			" UPDATE_ID = :updateId, " +
			" REQ_URL_ADDR = :reqUrlAddr, " +
			" TARGET_URL_ADDR = :targetUrlAddr  " + 
			"WHERE " +
			" API_SEQ = :apiSeq ";
	
	private static final String QUERY_getQueryForDelete = "DELETE FROM MP_API WHERE " +
			" API_SEQ = :apiSeq";
	
	/**
	 * Rewrites the path copy on every API in one category, for example after that category's
	 * PATH_NAME changes, so findByUrl matches the new path.
	 */
	private static final String QUERY_updateByCategory = "UPDATE MP_API " +
			"SET " +
			" CAT_PATH_NAME = :catPathName  " +
			"WHERE " +
			" CAT_SEQ = :catSeq ";

	/**
	 * Finds an API by category path and request URL together. The inner join drops APIs that have
	 * no category row.
	 */
	private static final String QUERY_findByUrl = " " 
			+ "SELECT " +
			" A.API_SEQ, " +
			" A.API_TYPE, " +
			" A.DATA_SOURCE_NAME, " +
			" A.API_DESC, " +
			" A.HTTP_METHOD_TYPE, " +
			" A.API_NAME, " +
			" A.RESULT_TYPE, " +
			" A.REQ_URL_ADDR, " +
			" A.TARGET_URL_ADDR, " +
			" A.RES_SAMPLE_CL, " +
			" A.CAT_SEQ, " +
			" A.CREATE_DT, " +
			" A.CREATE_ID, " +
			" A.UPDATE_DT, " +
			" A.UPDATE_ID, " +
			" A.QUERY_MSG, " +
			" A.TARGET_NAME, " +
			" A.CAT_PATH_NAME, " +
			" C.CAT_NAME " +
			" FROM MP_API A " +
			" JOIN MP_API_CATEGORY C " +
			" ON A.CAT_SEQ=C.CAT_SEQ " + 
			" WHERE A.CAT_PATH_NAME=:catPathName " + 
			" AND A.REQ_URL_ADDR=:reqUrlAddr ";

	@Override
	public String getQueryForList() {
		return QUERY_getQueryForList;
	}

	@Override
	public String getQueryForObject() {
		return QUERY_getQueryForObject;
	}

	@Override
	public String getDynamicQueryForList(SqlParameterSource params) {
		// A blank catSeq selects uncategorized APIs with IS NULL, because "= :catSeq" bound to
		// NULL would match no row at all.
		String condCategoryId = (QueryUtil.isBlank(params, "catSeq")) ? "A.CAT_SEQ IS NULL"
                : "A.CAT_SEQ = :catSeq";

        // The WHERE is appended here because the base list string has none. Results are sorted
        // alphabetically by API name.
        return QUERY_getQueryForList + "  WHERE " + condCategoryId +
                " ORDER BY A.API_NAME ASC ";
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
	public String getDynamicQueryForCount(SqlParameterSource params) {
		// Uses the same branch as getDynamicQueryForList but without the join or the A alias, so
		// the count covers exactly the rows that list returns.
		String condCategoryId = (QueryUtil.isBlank(params, "catSeq")) ? "CAT_SEQ IS NULL"
                : "CAT_SEQ = :catSeq";
		
		return "SELECT COUNT(1) FROM MP_API " +
				"  WHERE " + condCategoryId;
	}
	
	public String updateByCategory() {
		return QUERY_updateByCategory;
	}
	
	public String findByUrl() {
		return QUERY_findByUrl;
	}

	@Override
	public String getQueryForSequence() {
		// Returns the next value of SEQ_MP_API_AS as a one-row result.
		return "SELECT nextval('SEQ_MP_API_AS') FROM DUAL ";
	}
}
