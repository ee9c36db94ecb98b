/*
 * Supplies SQL for MP_MENU_AUTH, the links between menus and auth ids. Inserted rows take their
 * key from a database sequence. Rows can be deleted one link at a time or for a whole menu, and
 * the menu's links can be read with auth names from MP_AUTH.
 */
package com.lorsatix.mplus.framework.service.admin.menu.repository.mysql;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class MenuAuthMPlusQuery extends MPlusQuery {
	private static final String QUERY_getQueryForList = "SELECT * FROM MP_MENU_AUTH";
	
	/**
	 * MENU_AUTH_SEQ comes from nextval on SEQ_MP_MENU_AUTH, so the caller binds only menuId and
	 * authId.
	 */
	private static final String QUERY_getQueryForInsert = "INSERT INTO MP_MENU_AUTH (MENU_AUTH_SEQ, MENU_ID, AUTH_ID) "
			+ "VALUES (nextval('SEQ_MP_MENU_AUTH'), :menuId, :authId) ";
	
	/**
	 * Both ids must be bound; this removes a single menu-auth link, while deleteByMenuId removes
	 * every link of the menu.
	 */
	private static final String QUERY_getQueryForDelete = "DELETE FROM MP_MENU_AUTH WHERE MENU_ID = :menuId AND AUTH_ID = :authId";
	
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
	 * The comma join with AUTH_ID equality acts as an inner join, so a link whose AUTH_ID has no
	 * MP_AUTH row is left out.
	 */
	public String findListByMenuId(){
		return "SELECT " 
				+ "MMA.MENU_ID, MMA.AUTH_ID, MA.AUTH_NAME " 
				+ "FROM MP_MENU_AUTH MMA, MP_AUTH MA " 
				+ "WHERE MMA.MENU_ID = :menuId " 
				+ "AND MA.AUTH_ID = MMA.AUTH_ID ";
	};
	
	public String deleteByMenuId() {
		return "DELETE FROM MP_MENU_AUTH WHERE MENU_ID=:menuId";
	}
}
