/*
 * Supplies the fixed named-parameter SQL for the MP_TELNO table: list, single row by :telnoSeq,
 * insert, update, delete and count. getQueryForPaging wraps any of these as a subquery and appends
 * the sort clause and a :startRow, :pageSize window.
 */
package com.lorsatix.mplus.framework.service.admin.telno.repository.mysql;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class TelNoMPlusQuery extends MPlusQuery {
	/**
	 * TEL Number Master List SQL
	 */
	private final static String QUERY_getQueryForList = "SELECT TELNO_SEQ, BUILDING_DESC, ROOM_DESC, TEL_VALUE, TELNO_ORDER FROM MP_TELNO ";

	/**
	 * TEL Number Object SQL
	 */
	private final static String QUERY_getQueryForObject = "SELECT TELNO_SEQ, BUILDING_DESC, ROOM_DESC, TEL_VALUE, TELNO_ORDER "
		+ "FROM MP_TELNO WHERE TELNO_SEQ=:telnoSeq";

	/**
	 * TEL Number Insert SQL
	 */
	private final static String QUERY_getQueryForInsert = "INSERT INTO MP_TELNO(TELNO_SEQ, BUILDING_DESC, ROOM_DESC, TEL_VALUE, TELNO_ORDER) VALUES "
		+ "(nextval('SEQ_MP_TELNO_TS'), :buildingDesc, :roomDesc, :telValue, :telnoOrder)";

	/**
	 * TEL Number Update SQL
	 */
	private final static String QUERY_getQueryForUpdate = "UPDATE MP_TELNO SET BUILDING_DESC=:buildingDesc, ROOM_DESC=:roomDesc, "
		+ "TEL_VALUE=:telValue, TELNO_ORDER=:telnoOrder WHERE TELNO_SEQ=:telnoSeq";

	/**
	 * TEL Number Delete SQL
	 */
	private final static String QUERY_getQueryForDelete = "DELETE FROM MP_TELNO WHERE TELNO_SEQ=:telnoSeq";

	/**
	 * TEL Number Count SQL
	 */
	private final static String QUERY_getQueryForCount = "SELECT COUNT(1) FROM MP_TELNO";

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
		// TELNO_SEQ is drawn from nextval('SEQ_MP_TELNO_TS') inside the statement, so the caller
		// binds no :telnoSeq here, only the four data fields.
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
		// sortQuery is pasted in verbatim. With query "SELECT ... FROM MP_TELNO " and sortQuery
		// "ORDER BY TELNO_ORDER" the result is "SELECT * FROM ( SELECT ... FROM MP_TELNO  ) TB
		// ORDER BY TELNO_ORDER LIMIT :startRow, :pageSize".
		return "SELECT * FROM ( " + query + " ) TB " + sortQuery + " LIMIT :startRow, :pageSize";
	}

}
