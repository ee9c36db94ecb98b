/*
 * Supplies the Oracle SQL for MP_API_HEADER, the name/value headers attached to an API through
 * API_SEQ. getDynamicQueryForList reuses the unfiltered base SELECT and appends an API_SEQ
 * condition. getDynamicQueryForCount applies the same condition, so paged lists and totals agree.
 * Single rows are read, updated and deleted by HEADER_SEQ, while findListByApiSeq and
 * deleteByApiSeq work on all headers of one API.
 */
package com.lorsatix.mplus.framework.service.admin.api.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;
import com.lorsatix.mplus.framework.util.QueryUtil;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

/**
 * 웹서비스 헤더 조회 Query 
 */
public class WsHeaderMPlusQuery extends MPlusQuery {
	
	/**
	 * Has no WHERE clause on its own, so getQueryForList returns every header; the trailing space
	 * lets a WHERE clause be appended directly.
	 */
	private static final String QUERY_getQueryForList =
			"SELECT HEADER_SEQ, API_SEQ, HEADER_NAME, HEADER_VALUE FROM MP_API_HEADER ";
	
	private static final String QUERY_getQueryForObject =
			"SELECT HEADER_SEQ, API_SEQ, HEADER_NAME, HEADER_VALUE " +
			"  FROM MP_API_HEADER " +
			"  WHERE HEADER_SEQ = :headerSeq ";
	
	/**
	 * HEADER_SEQ comes from the sequence, so only the API link, name and value are bound.
	 */
	private static final String QUERY_getQueryForInsert =
			"INSERT INTO MP_API_HEADER ( " +
			"HEADER_SEQ, API_SEQ, HEADER_NAME, HEADER_VALUE) " +
			"VALUES " +
			"(SEQ_MP_API_HEADER_HS.NEXTVAL, " + //SEQ_MP_API_HEADER_HS 시퀀스를 통해 생성한 PK값 사용
            ":apiSeq, :headerName, :headerValue)";
	
	private static final String QUERY_getQueryForUpdate =
			"UPDATE MP_API_HEADER " +
            " SET API_SEQ = :apiSeq, HEADER_NAME = :headerName, HEADER_VALUE = :headerValue " +
            " WHERE  HEADER_SEQ = :headerSeq ";
	
	private static final String QUERY_getQueryForDelete = "DELETE FROM MP_API_HEADER WHERE HEADER_SEQ = :headerSeq";
	
	/**
	 * Always filters by :apiSeq, with no blank handling and no ORDER BY, so rows come back in
	 * whatever order the database returns them.
	 */
	private static final String QUERY_findListByApiSeq =
			"SELECT HEADER_SEQ, API_SEQ, HEADER_NAME, HEADER_VALUE " +
			" FROM  MP_API_HEADER " +
			" WHERE API_SEQ = :apiSeq";
	
	/**
	 * Deletes every header of one API, whereas getQueryForDelete removes a single header.
	 */
	private static final String QUERY_deleteByApiSeq = "DELETE FROM MP_API_HEADER WHERE  API_SEQ = :apiSeq";

	@Override
	public String getQueryForList() {
		return QUERY_getQueryForList;
	}

	@Override
	public String getQueryForObject() {
		return QUERY_getQueryForObject;
	}

	/**
	 * 웹서비스 API 헤더 리스트 조회 쿼리
	 * @param params (apiSeq)
	 * @return sql
	 */
	@Override
	public String getDynamicQueryForList(SqlParameterSource params) {
		String condApiSeq;
		// A blank apiSeq matches headers with no API rather than all headers, giving for example
		// "... FROM MP_API_HEADER   WHERE API_SEQ IS NULL".
		if (QueryUtil.isBlank(params, "apiSeq")) {
			condApiSeq = "API_SEQ IS NULL";
		} else {
			condApiSeq = "API_SEQ = :apiSeq";
		}

		StringBuffer query = new StringBuffer(QUERY_getQueryForList);
		query.append("  WHERE ").append(condApiSeq);

		return query.toString();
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
	 * 웹서비스 헤더 리스트의 전체 건수 조회(Pagination) 쿼리
	 * @param params (apiSeq)
	 * @return sql
	 */
	@Override
	public String getDynamicQueryForCount(SqlParameterSource params) {
		String condApiSeq;
		// Must stay in step with the list condition above, so the count matches the rows listed.
		if (QueryUtil.isBlank(params, "apiSeq")) {
			condApiSeq = "API_SEQ IS NULL";
		} else {
			condApiSeq = "API_SEQ = :apiSeq";
		}

		StringBuffer query = new StringBuffer("SELECT COUNT(1) FROM MP_API_HEADER WHERE ").append(condApiSeq);
		return query.toString();
	}
	
	/**
	 * 웹서비스 헤더 리스트 조회 쿼리
	 * @return sql
	 */
	 public String findListByApiSeq() {
		return QUERY_findListByApiSeq;
	}
	
	/**
	 * API 헤더 리스트 삭제 쿼리
	 * @return sql
	 */
	 public String deleteByApiSeq() {
		return QUERY_deleteByApiSeq;
	}
	
}
