/*
 * Supplies SQL for the MP_MENU tree, where PARENT_MENU_ID points at another menu's MENU_ID. Reads
 * add a CHILD_COUNT column from a correlated subquery counting rows that name this menu as parent.
 * The dynamic list query picks top-level or child menus from the bound parameters.
 * getQueryForSequence yields the next menu number for callers to bind as :menuSeq on insert.
 */
package com.lorsatix.mplus.framework.service.admin.menu.repository.mysql;

import com.lorsatix.mplus.framework.template.MPlusQuery;
import com.lorsatix.mplus.framework.util.QueryUtil;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class MenuMPlusQuery extends MPlusQuery {
	
	/**
	 * Returns every menu, flat, in MENU_ORDER order, with no CHILD_COUNT.
	 */
	private static final String QUERY_getQueryForList = "SELECT * FROM MP_MENU ORDER BY MENU_ORDER ASC";
	
	/**
	 * Both :menuId and :menuSeq must be bound; a menu with no children gets CHILD_COUNT 0 from the
	 * COUNT subquery.
	 */
	private static final String QUERY_getQueryForObject = "SELECT " 
			+ "MNU.MENU_ID, "
			+ " MNU.PARENT_MENU_ID, "
			+ " MNU.MENU_SEQ, "
			+ " MNU.MENU_ORDER, "
			+ " MNU.MENU_TYPE, "
			+ " MNU.MENU_NAME, "
			+ " MNU.ENABLED_YN, "
			+ " MNU.ACCESS_URI_ADDR, "
			+ " MNU.IMAGE_URI_ADDR, "
			+ " MNU.MENU_DESC, "
			+ " (SELECT COUNT(MENU_ID) FROM MP_MENU WHERE PARENT_MENU_ID = MNU.MENU_ID) AS CHILD_COUNT "
			+ " FROM "
			+ "	MP_MENU MNU "
			+ " WHERE MENU_ID = :menuId "
			+ " AND MENU_SEQ = :menuSeq ";
	
	private static final String QUERY_getQueryForCount = "SELECT "
			+ " COUNT(1) FROM	MP_MENU";
	
	/**
	 * MENU_SEQ is bound by the caller rather than taken from a sequence here; all ten named
	 * parameters must be present.
	 */
	private static final String QUERY_getQueryForInsert = "INSERT INTO MP_MENU (MENU_SEQ, MENU_ID, PARENT_MENU_ID, MENU_ORDER, "
			+ "MENU_NAME, ACCESS_URI_ADDR, MENU_TYPE, ENABLED_YN, MENU_DESC, IMAGE_URI_ADDR) "
			+ "VALUES(:menuSeq, :menuId, :parentMenuId, :menuOrder, :menuName, :accessUriAddr, :menuType, :enabledYn, :menuDesc, :imageUriAddr) ";
	
	/**
	 * Matches on MENU_ID only, so MENU_SEQ stays unchanged, and every listed column is
	 * overwritten, including with nulls if bound as null.
	 */
	private static final String QUERY_getQueryForUpdate = "UPDATE " 
			+ " MP_MENU "
    		+ "SET PARENT_MENU_ID = :parentMenuId, "
    		+ " MENU_ORDER = :menuOrder, "
    		+ "MENU_NAME = :menuName, "
    		+ "ACCESS_URI_ADDR = :accessUriAddr, "
    		+ "MENU_TYPE = :menuType, "
    		+ "ENABLED_YN = :enabledYn, "
    		+ "  MENU_DESC = :menuDesc, "
    		+ "  IMAGE_URI_ADDR = :imageUriAddr "
    		+ " WHERE " 
			+ " MENU_ID = :menuId";
	
	private static final String QUERY_getQueryForDelete = "DELETE FROM MP_MENU WHERE MENU_ID = :menuId";
	
	@Override
	public String getQueryForList() {
		return QUERY_getQueryForList;
	}
	
	@Override
	public String getQueryForObject() {		
		return QUERY_getQueryForObject;
	}
	
	/**
	 * Returns menus one tree level at a time. With menuId blank or absent the condition is
	 * "PARENT_MENU_ID IS NULL", giving the roots. With menuId "M10" it becomes "PARENT_MENU_ID =
	 * :menuId", giving the direct children of M10. Either way the rows are ordered by MENU_ORDER.
	 */
	@Override
	public String getDynamicQueryForList(SqlParameterSource params) {
		// Without a menuId, list the top-level menus
		String condParentId = QueryUtil.isBlank(params, "menuId") ? "PARENT_MENU_ID IS NULL" : "PARENT_MENU_ID = :menuId";  		
		return "SELECT "
					+ " MNU.MENU_SEQ, "
					+ "MNU.MENU_ID, "
					+ " MNU.PARENT_MENU_ID, "
					+ " MNU.MENU_ORDER, "
					+ " MNU.MENU_TYPE, "
					+ " MNU.MENU_NAME, "
					+ " MNU.ENABLED_YN, "
					+ " MNU.ACCESS_URI_ADDR, "
					+ " MNU.IMAGE_URI_ADDR, "
					+ " MNU.MENU_DESC, "
					+ "(SELECT COUNT(MENU_ID) FROM MP_MENU WHERE PARENT_MENU_ID = MNU.MENU_ID) AS CHILD_COUNT "
					+ " FROM "
					+ "	MP_MENU MNU "
					+ " WHERE "
					+ condParentId
					+ " ORDER BY MENU_ORDER ASC";
	}
	
	@Override
	public String getQueryForCount() {
		return QUERY_getQueryForCount;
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
	 * Each call to nextval advances the sequence, so every execution yields a new value.
	 */
	@Override
	public String getQueryForSequence() {
		return "SELECT nextval('SEQ_MP_MENU') FROM DUAL ";
	}
}
