/*
 * Supplies the Oracle SQL for the MP_TELNO table through the MPlusQuery getters, each returning
 * one fixed string. Named parameters such as :telnoSeq and :buildingDesc match TelNo property
 * names, and the single-row read, update and delete are keyed on TELNO_SEQ.
 */
package com.lorsatix.mplus.framework.service.admin.telno.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class TelNoMPlusQuery extends MPlusQuery {
	/**
	 * Rows come back sorted by TELNO_ORDER ascending, so telnoOrder sets the list order.
	 */
	private static final String QUERY_getQueryForList = "SELECT TELNO_SEQ, BUILDING_DESC, ROOM_DESC, TEL_VALUE, TELNO_ORDER FROM MP_TELNO ORDER BY TELNO_ORDER ASC";
	private static final String QUERY_getQueryForObject = "SELECT TELNO_SEQ, BUILDING_DESC, ROOM_DESC, TEL_VALUE, TELNO_ORDER FROM MP_TELNO WHERE TELNO_SEQ=:telnoSeq";
	/**
	 * The key is taken from SEQ_MP_TELNO_TS.NEXTVAL, so any telnoSeq set on the object is not used
	 * by the insert.
	 */
	private static final String QUERY_getQueryForInsert = "INSERT INTO MP_TELNO(TELNO_SEQ, BUILDING_DESC, ROOM_DESC, TEL_VALUE, TELNO_ORDER) VALUES (SEQ_MP_TELNO_TS.NEXTVAL, :buildingDesc, :roomDesc, :telValue, :telnoOrder)";
	private static final String QUERY_getQueryForUpdate = "UPDATE MP_TELNO SET BUILDING_DESC=:buildingDesc, ROOM_DESC=:roomDesc, TEL_VALUE=:telValue, TELNO_ORDER=:telnoOrder WHERE TELNO_SEQ=:telnoSeq";
	private static final String QUERY_getQueryForDelete = "DELETE FROM MP_TELNO WHERE TELNO_SEQ=:telnoSeq";
	/**
	 * Counts every row of the table with no filter.
	 */
	private static final String QUERY_getQueryForCount = "SELECT COUNT(1) FROM MP_TELNO";
	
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
