/*
 * Supplies the Oracle SQL for MP_API_CATEGORY, a tree in which PARENT_CAT_SEQ points at the parent
 * row and null marks a root. Single lookups go by PATH_NAME, while update and delete go by
 * CAT_SEQ. The list query is built on each call and returns either the roots or one category's
 * direct children, together with their counts.
 */
package com.lorsatix.mplus.framework.service.admin.api.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;
import com.lorsatix.mplus.framework.util.QueryUtil;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class CategoryMPlusQuery extends MPlusQuery {

	/**
	 * Looks a category up by its path, not its key, and returns every column.
	 */
	private static final String QUERY_getQueryForObject = "SELECT * FROM MP_API_CATEGORY "
			+ "WHERE PATH_NAME = :pathName";

	/**
	 * CAT_SEQ comes from SEQ_MP_API_CATEGORY_CS.NEXTVAL, so the caller binds no key; a null
	 * :parentCatSeq makes the new row a root.
	 */
	private static final String QUERY_getQueryForInsert = " INSERT INTO MP_API_CATEGORY ( "
			+ " \tCAT_SEQ, CAT_DESC, CAT_NAME, "
			+ " \tPARENT_CAT_SEQ, PATH_NAME, "
			+ " \tCREATE_DT, CREATE_ID,  "
			+ " \tUPDATE_DT, UPDATE_ID "
			+ " ) VALUES ( "
			+ " SEQ_MP_API_CATEGORY_CS.NEXTVAL, "
			+ " :catDesc, "
			+ " :catName, "
			+ " :parentCatSeq, "
			+ " :pathName, "
			+ " SYSDATE, "				// CREATE_DT 생성 시 systime 사용
			+ " :createId, "
			+ " SYSDATE, "				// UPDATE_DT 생성 시 systime 사용
			+ " :updateId) ";

	/**
	 * Changing PATH_NAME here does not touch the copy in MP_API.CAT_PATH_NAME;
	 * ApiMPlusQuery.updateByCategory is the statement that rewrites it.
	 */
	private static final String QUERY_getQueryForUpdate = "UPDATE MP_API_CATEGORY "
			+ " SET CAT_DESC = :catDesc,  "
			+ " CAT_NAME = :catName,  "
			+ " PARENT_CAT_SEQ = :parentCatSeq,  "
			+ " PATH_NAME = :pathName,  "
			+ " UPDATE_DT = SYSDATE,  "
			+ " UPDATE_ID = :updateId "
			+ " WHERE CAT_SEQ = :catSeq ";

	private static final String QUERY_getQueryForDelete = "DELETE FROM MP_API_CATEGORY "
			+ "WHERE  CAT_SEQ = :catSeq";

	/**
	 * 카테고리 목록 조회 쿼리
	 * @param params
	 * @return sql
	 */
	@Override
	public String getDynamicQueryForList(SqlParameterSource params) {

		String condCatSeq = "";

		// 상위 카테고리ID 가 없을 경우 최상위 카테고리 조회 (상위 카테고리ID 가 null)
		if (QueryUtil.isBlank(params, "catSeq")) {
			condCatSeq = "WHERE PARENT_CAT_SEQ IS NULL";

		// 있으면 해당 카테고리의 하위 카테고리 조회
		} else {
			condCatSeq = "WHERE PARENT_CAT_SEQ = :catSeq";
		}

		StringBuffer query = new StringBuffer();
		// The correlated subqueries count only direct members: a category with 3 APIs and 2
		// subcategories, each holding more, gets API_COUNT 3 and CHILD_COUNT 2.
		query.append(" SELECT CTG.CAT_SEQ, CTG.CAT_DESC, CTG.CAT_NAME, ")
				 .append(" CTG.PARENT_CAT_SEQ, ")
				 .append(" CTG.PATH_NAME, ")
				 .append(" CTG.CREATE_DT, ")
				 .append(" CTG.CREATE_ID, ")
				 .append(" CTG.UPDATE_DT, ")
				 .append(" CTG.UPDATE_ID, ")
				 .append(" (SELECT COUNT(API_SEQ) ")
				 .append(" \tFROM MP_API ")
				 .append(" \tWHERE CAT_SEQ = CTG.CAT_SEQ) AS API_COUNT, ")
				 .append(" (SELECT COUNT(CAT_SEQ) ")
				 .append(" \tFROM MP_API_CATEGORY ")
				 .append(" \tWHERE PARENT_CAT_SEQ = CTG.CAT_SEQ) AS CHILD_COUNT ")
				 .append(" FROM MP_API_CATEGORY CTG ")
				 .append(condCatSeq)
				 .append(" ORDER BY CTG.CAT_NAME ASC");
		return query.toString();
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

}
