/*
 * Provides the Oracle SQL for MP_MENU: a flat list ordered by MENU_ORDER, a single-menu fetch, a
 * count, an insert, an update and a delete. It also builds a list on each call that returns either
 * the top-level menus or the children of one menu. The single fetch and that list both add a
 * CHILD_COUNT column from a correlated subquery, so each row tells how many direct children it
 * has. Placeholders are named after Menu properties, for example :accessUriAddr.
 */
package com.lorsatix.mplus.framework.service.admin.menu.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;
import com.lorsatix.mplus.framework.util.QueryUtil;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class MenuMPlusQuery extends MPlusQuery {

    /**
     * SELECT * returns the columns in table order and has no CHILD_COUNT column.
     */
    private static final String QUERY_getQueryForList = "SELECT * FROM MP_MENU ORDER BY MENU_ORDER ASC";
    /**
     * Oracle Query 
     */
    private static final String QUERY_getQueryForObject = new StringBuilder()
            .append("SELECT MNU.MENU_ID, ")
            .append(" MNU.PARENT_MENU_ID, ")
            .append(" MNU.MENU_ORDER, ")
            .append(" MNU.MENU_TYPE, ")
            .append(" MNU.MENU_NAME, ")
            .append(" MNU.ENABLED_YN, ")
            .append(" MNU.ACCESS_URI_ADDR, ")
            .append(" MNU.IMAGE_URI_ADDR, ")
            .append(" MNU.MENU_DESC, ")
            .append(" MNU.AUTH_YN, ")
            .append(" MNU.AUTH_VIEW_YN, ")
            .append(" MNU.AGG_YN, ")
            .append(" (SELECT ")
            .append("COUNT(MENU_ID) ")
            .append("FROM MP_MENU WHERE PARENT_MENU_ID = MNU.MENU_ID) AS CHILD_COUNT ")
            .append(" FROM \tMP_MENU MNU")
            .append("  WHERE MENU_ID = :menuId")
            .toString();
    
    /**
     * COUNT(1) has no filter, so it counts menus of every level.
     */
    private static final String QUERY_getQueryForCount =  new StringBuilder()
            .append("SELECT ")
            .append(" COUNT(1)")
            .append(" FROM")
            .append("\tMP_MENU")
            .toString();

    /**
     * Each column is paired with the placeholder in the same position, so a column added to one
     * list must also be added to the other, or values land in the wrong columns.
     */
    private static final String QUERY_getQueryForInsert = new StringBuilder()
            .append("INSERT INTO MP_MENU")
            .append(" (")
            .append("MENU_ID,")
            .append(" PARENT_MENU_ID,")
            .append(" MENU_ORDER,")
            .append(" MENU_NAME,")
            .append(" ACCESS_URI_ADDR,")
            .append(" MENU_TYPE,")
            .append(" ENABLED_YN,")
            .append(" AUTH_YN,")
            .append(" MENU_DESC,")
            .append(" IMAGE_URI_ADDR,")
            .append(" AUTH_VIEW_YN,")
            .append(" AGG_YN")
            .append(")")
            .append(" VALUES")
            .append("(")
            .append(":menuId,")
            .append(" :parentMenuId,")
            .append(" :menuOrder,")
            .append(" :menuName,")
            .append(" :accessUriAddr,")
            .append(" :menuType,")
            .append(" :enabledYn,")
            .append(" :authYn,")
            .append(" :menuDesc,")
            .append(" :imageUriAddr,")
            .append(" :authViewYn,")
            .append(" :aggYn)")
            .append(" ")
            .toString();
    
    /**
     * Every column except MENU_ID is overwritten, so a field left null on the Menu becomes NULL in
     * the row. That includes PARENT_MENU_ID, which turns the menu into a top-level one.
     */
    private static final String QUERY_getQueryForUpdate =  new StringBuilder()
            .append("UPDATE ")
            .append(" MP_MENU")
            .append(" SET PARENT_MENU_ID = :parentMenuId, ")
            .append(" MENU_ORDER = :menuOrder,")
            .append(" MENU_NAME = :menuName,")
            .append(" ACCESS_URI_ADDR = :accessUriAddr,")
            .append(" MENU_TYPE = :menuType,")
            .append(" ENABLED_YN = :enabledYn, ")
            .append(" ")
            .append(" AUTH_YN = :authYn,")
            .append(" MENU_DESC = :menuDesc, ")
            .append(" ")
            .append(" IMAGE_URI_ADDR = :imageUriAddr, ")
            .append(" AUTH_VIEW_YN = :authViewYn, ")
            .append(" AGG_YN = :aggYn ")
            .append(" WHERE ")
            .append(" MENU_ID = :menuId")
            .toString();
    
    
    /**
     * Oracle accepts DELETE without FROM; this statement removes only the row whose MENU_ID
     * matches.
     */
    private static final String QUERY_getQueryForDelete = new StringBuilder()
            .append("DELETE MP_MENU")
            .append(" WHERE MENU_ID = :menuId")
            .toString();


    @Override
    public String getQueryForList() {
        return QUERY_getQueryForList;
    }
    
    @Override
    public String getQueryForObject() {
        return QUERY_getQueryForObject;
    }

    
    // menuId가 없으면 최상위 메뉴, 있으면 해당 메뉴의 하위 메뉴를 조회한다.
    @Override
    public String getDynamicQueryForList(SqlParameterSource params) {
        // With no menuId, the filter becomes PARENT_MENU_ID IS NULL and returns the root menus.
        // With menuId "M01", it becomes PARENT_MENU_ID = :menuId and returns the direct children
        // of M01. An equality test never matches NULL, which is why the root case needs its own IS
        // NULL branch.
        String condParentId = QueryUtil.isBlank(params, "menuId") ? "PARENT_MENU_ID IS NULL" : "PARENT_MENU_ID = :menuId";
        
        // CHILD_COUNT counts rows whose PARENT_MENU_ID equals this row's MENU_ID, so a leaf gets 0
        // and grandchildren are not counted.
        return new StringBuilder()
                .append("SELECT ")
                .append(" MNU.MENU_ID, ")
                .append(" MNU.PARENT_MENU_ID, ")
                .append(" MNU.MENU_ORDER, ")
                .append(" MNU.MENU_TYPE, ")
                .append(" MNU.MENU_NAME, ")
                .append(" MNU.ENABLED_YN, ")
                .append(" MNU.ACCESS_URI_ADDR, ")
                .append(" MNU.IMAGE_URI_ADDR, ")
                .append(" MNU.MENU_DESC, ")
                .append(" MNU.AUTH_YN, ")
                .append(" MNU.AUTH_VIEW_YN, ")
                .append(" MNU.AGG_YN, ")
                .append("(SELECT ")
                .append("COUNT(MENU_ID) ")
                .append("FROM MP_MENU WHERE PARENT_MENU_ID = MNU.MENU_ID) AS CHILD_COUNT ")
                .append(" FROM")
                .append(" \tMP_MENU MNU")
                .append("  WHERE ")
                .append(condParentId)
                .append(" ORDER BY MENU_ORDER ASC")
                .toString();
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


}
