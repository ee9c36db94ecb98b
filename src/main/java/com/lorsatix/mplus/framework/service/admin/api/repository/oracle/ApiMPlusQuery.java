/*
 * Holds the Oracle SQL text for the MP_API table and hands it out through MPlusQuery accessors,
 * leaving named parameters such as :apiSeq for the caller to bind. Fixed statements live in static
 * constants. The list and count queries are built on each call from whether catSeq is blank, and
 * both use the same category filter so a page and its total agree. Each API keeps a copy of its
 * category path in CAT_PATH_NAME, which updateByCategory rewrites and findByUrl matches against.
 */
package com.lorsatix.mplus.framework.service.admin.api.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;
import com.lorsatix.mplus.framework.util.QueryUtil;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

/**
 * API 조회 Query
 */
public class ApiMPlusQuery extends MPlusQuery {

	/**
	 * Base list SELECT with no WHERE clause; getDynamicQueryForList appends the filter and
	 * ordering, so this string must end right after the ON clause.
	 */
	private static final String QUERY_getQueryForList = " SELECT "
			+ " A.API_SEQ, "
			+ " A.API_TYPE, "
			+ " A.DATA_SOURCE_NAME, "
			+ " A.API_DESC, "
			+ " A.HTTP_METHOD_TYPE, "
			+ " A.API_NAME, "
			+ " A.RESULT_TYPE, "
			+ " A.REQ_URL_ADDR, "
			+ " A.TARGET_URL_ADDR, "
			+ " A.RES_SAMPLE_CL, "
			+ " A.CAT_SEQ, "
			+ " A.CREATE_DT, "
			+ " A.CREATE_ID, "
			+ " A.UPDATE_DT, "
			+ " A.UPDATE_ID, "
			+ " A.QUERY_MSG, "
			+ " A.TARGET_NAME, "
			+ " A.CAT_PATH_NAME, "
			+ " C.CAT_NAME "
			+ " FROM MP_API A "
			// 리스트에 카테고리명을 보여주기 위한 조인. LEFT JOIN keeps APIs with no category, as the count does.
			+ " LEFT JOIN MP_API_CATEGORY C "
			+ " ON A.CAT_SEQ=C.CAT_SEQ";

	/**
	 * Uses an inner JOIN, so an API whose CAT_SEQ is null or matches no category row returns
	 * nothing here, unlike in the list query.
	 */
	private static final String QUERY_getQueryForObject = " SELECT "
			+ " A.API_SEQ, "
			+ " A.API_TYPE, "
			+ " A.DATA_SOURCE_NAME, "
			+ " A.API_DESC, "
			+ " A.HTTP_METHOD_TYPE, "
			+ " A.API_NAME, "
			+ " A.RESULT_TYPE, "
			+ " A.REQ_URL_ADDR, "
			+ " A.TARGET_URL_ADDR, "
			+ " A.RES_SAMPLE_CL, "
			+ " A.CAT_SEQ, "
			+ " A.CREATE_DT, "
			+ " A.CREATE_ID, "
			+ " A.UPDATE_DT, "
			+ " A.UPDATE_ID, "
			+ " A.QUERY_MSG, "
			+ " A.TARGET_NAME, "
			+ " A.CAT_PATH_NAME, "
			+ " C.CAT_NAME "
			+ " FROM MP_API A "
			+ " JOIN MP_API_CATEGORY C "
			+ " ON A.CAT_SEQ=C.CAT_SEQ"
			+ " WHERE A.API_SEQ=:apiSeq ";

	/**
	 * API_SEQ comes from SEQ_MP_API_AS.NEXTVAL and both timestamps from SYSDATE, so no :apiSeq is
	 * bound and a new row starts with CREATE_DT equal to UPDATE_DT.
	 */
	private static final String QUERY_getQueryForInsert = " INSERT INTO MP_API( "
			+ " API_SEQ, "
			+ " API_TYPE, "
			+ " DATA_SOURCE_NAME, "
			+ " API_DESC, "
			+ " HTTP_METHOD_TYPE, "
			+ " API_NAME, "
			+ " RESULT_TYPE, "
			+ " REQ_URL_ADDR, "
			+ " TARGET_URL_ADDR, "
			+ " RES_SAMPLE_CL, "
			+ " CAT_SEQ, "
			+ " CREATE_DT, "
			+ " CREATE_ID, "
			+ " UPDATE_DT, "
			+ " UPDATE_ID, "
			+ " QUERY_MSG, "
			+ " TARGET_NAME, "
			+ " CAT_PATH_NAME"
			+ ") VALUES( "
			+ " SEQ_MP_API_AS.NEXTVAL, "
			+ " :apiType, "
			+ " :dataSourceName, "
			+ " :apiDesc, "
			+ " :httpMethodType, "
			+ " :apiName, "
			+ " :resultType, "
			+ " :reqUrlAddr, "
			+ " :targetUrlAddr, "
			+ " :resSampleCl, "
			+ " :catSeq, "
			+ " SYSDATE, "
			+ " :createId, "
			+ " SYSDATE, "
			+ " :updateId, "
			+ " :queryMsg, "
			+ " :targetName, "
			+ " :catPathName)";

	/**
	 * Leaves CREATE_DT and CREATE_ID untouched; :apiSeq only selects the row, and UPDATE_DT is
	 * reset to SYSDATE on every call.
	 */
	private static final String QUERY_getQueryForUpdate = "UPDATE MP_API SET "
			+ " API_TYPE = :apiType, "
			+ " CAT_SEQ = :catSeq, "
			+ " CAT_PATH_NAME = :catPathName, "
			+ " DATA_SOURCE_NAME = :dataSourceName, "
			+ " API_DESC = :apiDesc, "
			+ " HTTP_METHOD_TYPE = :httpMethodType, "
			+ " API_NAME = :apiName, "
			+ " TARGET_NAME = :targetName, "
			+ " RES_SAMPLE_CL = :resSampleCl, "
			+ " QUERY_MSG = :queryMsg, "
			+ " RESULT_TYPE = :resultType, "
			+ " UPDATE_DT = SYSDATE, "
			+ " UPDATE_ID = :updateId, "
			+ " REQ_URL_ADDR = :reqUrlAddr, "
			+ " TARGET_URL_ADDR = :targetUrlAddr "
			+ " WHERE  API_SEQ = :apiSeq ";

	private static final String QUERY_getQueryForDelete = "DELETE FROM MP_API WHERE "
			+ " API_SEQ = :apiSeq";
	
	/**
	 * Rewrites the path copy on every API in one category, so after a category's path changes a
	 * single call brings all its APIs in line.
	 */
	private static final String QUERY_updateByCategory = "UPDATE MP_API SET "
			+ " CAT_PATH_NAME = :catPathName "
			+ " WHERE  CAT_SEQ = :catSeq ";

	@Override
	public String getQueryForList() {
		return QUERY_getQueryForList;
	}

	/**
	 * API 목록 조회 쿼리
	 * @param params
	 * @return sql
	 */
	@Override
	public String getDynamicQueryForList(SqlParameterSource params) {
		String condCategoryId;
		// A blank catSeq selects APIs that have no category rather than all APIs; with no catSeq,
		// for example, the result ends in "WHERE A.CAT_SEQ IS NULL ORDER BY A.API_NAME ASC".
		if (QueryUtil.isBlank(params, "catSeq")) {
			condCategoryId = "A.CAT_SEQ IS NULL";
		} else {
			condCategoryId = "A.CAT_SEQ = :catSeq";
		}

		// 조인 시 API테이블의 카테고리ID와 카테고리 테이블의 카테고리ID 컬럼명이 같으므로 식별자 A, C 가 붙게 됨.
		StringBuffer query = new StringBuffer(QUERY_getQueryForList);
		query.append("  WHERE ").append(condCategoryId).append(" ORDER BY A.API_NAME ASC ");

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

	/**
	 * API list 의 전체 건수 조회(Pagination)
	 */
	@Override
	public String getDynamicQueryForCount(SqlParameterSource params) {
		String condCategoryId;
		// Uses the same blank rule as the list query, but unqualified, because MP_API is queried
		// alone here with no join.
		if (QueryUtil.isBlank(params, "catSeq")) {
			condCategoryId = "CAT_SEQ IS NULL";
		} else {
			condCategoryId = "CAT_SEQ = :catSeq";
		}

        StringBuffer query = new StringBuffer();
		query.append("SELECT COUNT(1) FROM MP_API ");
		query.append("  WHERE ").append(condCategoryId);
		return query.toString();
	}
	
	/**
	 * 해당 카테고리 ID를 가진 API의 카테고리 경로명 수정 쿼리 
	 * @return sql
	 */
	 public String updateByCategory() {
		return QUERY_updateByCategory;
	}
	 
	/**
	 * 해당 카테고리 경로명과 요청 URL 를 가진 API 조회 쿼리 
	 * @return sql
	 */
	 public String findByUrl() {
		return QUERY_findByUrl;
	}
	 
	/**
	 * Uses an inner JOIN on category, so only APIs whose category row exists can be found by path
	 * and URL; both :catPathName and :reqUrlAddr must be bound.
	 */
	private static final String QUERY_findByUrl = " SELECT "
				+ " A.API_SEQ, "
				+ " A.API_TYPE, "
				+ " A.DATA_SOURCE_NAME, "
				+ " A.API_DESC, "
				+ " A.HTTP_METHOD_TYPE, "
				+ " A.API_NAME, "
				+ " A.RESULT_TYPE, "
				+ " A.REQ_URL_ADDR, "
				+ " A.TARGET_URL_ADDR, "
				+ " A.RES_SAMPLE_CL, "
				+ " A.CAT_SEQ, "
				+ " A.CREATE_DT, "
				+ " A.CREATE_ID, "
				+ " A.UPDATE_DT, "
				+ " A.UPDATE_ID, "
				+ " A.QUERY_MSG, "
				+ " A.TARGET_NAME, "
				+ " A.CAT_PATH_NAME, "
				+ " C.CAT_NAME "
				+ " FROM MP_API A "
	            + " JOIN MP_API_CATEGORY C "
	            + " ON A.CAT_SEQ=C.CAT_SEQ "
				+ " WHERE A.CAT_PATH_NAME=:catPathName "
				+ " AND A.REQ_URL_ADDR=:reqUrlAddr ";
	 
}
