/*
 * Supplies fixed SQL for the MP_I18N table, where each row pairs a menu id with an i18n code and
 * its text. Insert writes one row from three bound names, while delete and findListByMenuId both
 * match on :menuId alone, so a menu's texts are read or removed as a set.
 */
package com.lorsatix.mplus.framework.service.admin.menu.repository.mysql;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class I18nMPlusQuery extends MPlusQuery {

	private static final String QUERY_getQueryForList = "SELECT MENU_ID, I18N_CD, CD_TEXT FROM MP_I18N";
	
	private static final String QUERY_getQueryForInsert = "INSERT INTO MP_I18N (MENU_ID, I18N_CD, CD_TEXT) "
			+ "VALUES (:menuId, :i18nCd, :cdText) ";
	
	private static final String QUERY_getQueryForDelete = "DELETE FROM MP_I18N WHERE MENU_ID = :menuId";
	
	private static final String QUERY_findListByMenuId = "SELECT " 
			+ " MENU_ID, I18N_CD, CD_TEXT FROM	MP_I18N WHERE	MENU_ID = :menuId"; 
	
	@Override
	public String getQueryForList() {
		return QUERY_getQueryForList;
	}
	
	@Override
	public String getQueryForInsert() {		
		return QUERY_getQueryForInsert;
	}
	
	@Override
	public String getQueryForDelete() {
		return QUERY_getQueryForDelete;
	}
	
	/**
	 * Not an override, so callers reach it through this type; unlike the plain list query, it
	 * returns only the rows of the bound menuId.
	 */
	public String findListByMenuId(){
		return QUERY_findListByMenuId;
	}
	
}
