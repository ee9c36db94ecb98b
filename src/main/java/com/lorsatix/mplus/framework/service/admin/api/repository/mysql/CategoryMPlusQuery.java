/*
 * Supplies SQL for the MP_API_CATEGORY tree, in which PARENT_CAT_SEQ links a category to its
 * parent. The list query returns one level of the tree per call, with counts of each category's
 * APIs and direct children. A single category is read either by key or by PATH_NAME.
 */
package com.lorsatix.mplus.framework.service.admin.api.repository.mysql;

import com.lorsatix.mplus.framework.template.MPlusQuery;
import com.lorsatix.mplus.framework.util.QueryUtil;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

/**
 * MPlusQuery implementation of Category domain.
 */
public class CategoryMPlusQuery extends MPlusQuery {
	private static final String QUERY_getQueryForObject = "SELECT * FROM MP_API_CATEGORY WHERE " +
			"CAT_SEQ = :catSeq";

    private static final String QUERY_getQueryForObjectByPath= "SELECT * FROM MP_API_CATEGORY WHERE " +
			"PATH_NAME = :pathName";
    
	/**
	 * CAT_SEQ comes from :catSeq rather than from a sequence call inside the statement, so a key,
	 * for example one from getQueryForSequence, must be bound.
	 */
	private static final String QUERY_getQueryForInsert = " " + 
			"INSERT INTO MP_API_CATEGORY ( " +
			" \tCAT_SEQ, CAT_DESC, CAT_NAME, " +
			" \tPARENT_CAT_SEQ, PATH_NAME, " +
			" \tCREATE_DT, CREATE_ID, " +
			"  \tUPDATE_DT, UPDATE_ID " +
			" ) VALUES ( " +
			" :catSeq, " +
			" :catDesc, " +
			" :catName, " +
			" :parentCatSeq, " +
			" :pathName, " +
			" now(), " +
			" :createId, " +
			" now(), " +
			" :updateId) ";
	
	/**
	 * Changing PATH_NAME here leaves MP_API.CAT_PATH_NAME unchanged.
	 * ApiMPlusQuery.updateByCategory is what rewrites that copy.
	 */
	private static final String QUERY_getQueryForUpdate = "UPDATE MP_API_CATEGORY " +
			" SET CAT_DESC = :catDesc, " +
			"  CAT_NAME = :catName, " +
			"  PARENT_CAT_SEQ = :parentCatSeq, " +
            "  PATH_NAME = :pathName, " +
			"  UPDATE_DT = now(), " +
			"  UPDATE_ID = :updateId " +
			" WHERE CAT_SEQ = :catSeq ";
	
	/**
	 * Removes only this row. Child categories and APIs that reference it are not changed by this
	 * statement.
	 */
	private static final String QUERY_getQueryForDelete = "DELETE FROM MP_API_CATEGORY WHERE " +
			" CAT_SEQ = :catSeq";
	
	@Override
	public String getDynamicQueryForList(SqlParameterSource params) {
		
		// The condition carries its own WHERE keyword. A blank catSeq lists root categories, and
		// otherwise the direct children of that category are listed.
		String condCatSeq = (QueryUtil.isBlank(params, "catSeq")) ? "WHERE PARENT_CAT_SEQ IS NULL"
                : "WHERE PARENT_CAT_SEQ = :catSeq";
		
		// The two correlated subqueries run per row and count only direct APIs and children, not
		// deeper levels. For example, a category with 3 APIs and 2 subcategories gives API_COUNT 3
		// and CHILD_COUNT 2.
		return " SELECT CTG.CAT_SEQ, CTG.CAT_DESC, CTG.CAT_NAME, " + 
				" CTG.PARENT_CAT_SEQ, " +
				" CTG.PATH_NAME, " +
				" CTG.CREATE_DT, " +
				" CTG.CREATE_ID, " +
				" CTG.UPDATE_DT, " +
				" CTG.UPDATE_ID, " +
				" (SELECT COUNT(API_SEQ) " +
				" \tFROM MP_API " + 
				" \tWHERE CAT_SEQ = CTG.CAT_SEQ) AS API_COUNT, " +
				" (SELECT COUNT(CAT_SEQ) " +
				" \tFROM MP_API_CATEGORY " + 
				" \tWHERE PARENT_CAT_SEQ = CTG.CAT_SEQ) AS CHILD_COUNT " +
                " FROM MP_API_CATEGORY CTG " + condCatSeq + 
                " ORDER BY CTG.CAT_NAME ASC";
	}
	
	@Override
	public String getQueryForObject() {
		return QUERY_getQueryForObject;
	}
	
	public String getQueryForObjectByPath() {
		return QUERY_getQueryForObjectByPath;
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
	public String getQueryForSequence() {
		return "SELECT nextval('SEQ_MP_API_CATEGORY_CS') FROM DUAL ";
	}
}
