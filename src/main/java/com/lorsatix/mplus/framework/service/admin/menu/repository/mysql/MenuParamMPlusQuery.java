/*
 * Insert takes its key from a database sequence and binds the remaining five columns. Reads return
 * all parameters ordered by menu or one menu's parameters, and deletion works per menu.
 */
package com.lorsatix.mplus.framework.service.admin.menu.repository.mysql;

import com.lorsatix.mplus.framework.template.MPlusQuery;

/** ******************************************************************************************
 * 
 * 메뉴 파라미터 정보를 등록/조회하는 QUERY TEMPLATE
 *
 */
public class MenuParamMPlusQuery extends MPlusQuery {	
			
	/**
	 * MENU_PARAM_SEQ comes from nextval on SEQ_MP_MENU_PARAM_SEQ_MPS; the caller binds menuId,
	 * paramName, dataType, paramValue and paramDesc.
	 */
	private static final String QUERY_getQueryForInsert = "INSERT INTO MP_MENU_PARAM ( "
			+ "MENU_PARAM_SEQ, "
			+ "MENU_ID, "
			+ "PARAM_NAME, "
			+ "DATA_TYPE, "
			+ "PARAM_VALUE, "
			+ "PARAM_DESC "
			+ ")VALUES ( "
			+ "nextval('SEQ_MP_MENU_PARAM_SEQ_MPS'), "
			+ ":menuId, "
			+ ":paramName, "
			+ ":dataType, "
			+ ":paramValue, "
			+ ":paramDesc"
			+ ")";

	/**
	 * Rows of all menus, sorted by MENU_ID so each menu's parameters sit together.
	 */
	private static final String QUERY_getQueryForList = "SELECT * FROM MP_MENU_PARAM ORDER BY MENU_ID";
	
	private static final String QUERY_findListByMenuId = "SELECT " +
			"MENU_PARAM_SEQ, MENU_ID, PARAM_NAME, " +
			"DATA_TYPE, PARAM_VALUE, PARAM_DESC " +
			"FROM MP_MENU_PARAM " +
			"WHERE MENU_ID=:menuId";

	private static final String QUERY_deleteByMenuId = "DELETE FROM MP_MENU_PARAM WHERE MENU_ID=:menuId";

	@Override
	public String getQueryForInsert() {
		return QUERY_getQueryForInsert;
	}

	@Override
	public String getQueryForList() {
		return QUERY_getQueryForList;
	}
	
	public String findListByMenuId() {
		return QUERY_findListByMenuId;
	}
	
	/**
	 * Removes every parameter row of the bound menu in one statement, with no per-parameter
	 * filter.
	 */
	public String deleteByMenuId() {
		return QUERY_deleteByMenuId;
	}
}
