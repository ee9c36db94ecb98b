/*
 * Supplies Oracle SQL for MP_MENU_PARAM, the named parameters attached to a menu. Only the list
 * and insert getters are overridden here. MenuParamRepository asks by name for findListByMenuId
 * and deleteByMenuId, and both rebuild their SQL on each call and bind a single :menuId.
 */
package com.lorsatix.mplus.framework.service.admin.menu.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class MenuParamMPlusQuery extends MPlusQuery {

    // Oracle Query
    private static final String QUERY_getQueryForInsert = new StringBuilder().append("INSERT INTO MP_MENU_PARAM")
            .append(" (")
            .append(" MENU_PARAM_SEQ")
            .append(", MENU_ID")
            .append(", PARAM_NAME")
            .append(", DATA_TYPE")
            .append(", PARAM_VALUE")
            .append(", PARAM_DESC")
            .append(" ")
            .append(")VALUES (")
            .append(" SEQ_MP_MENU_PARAM_SEQ_MPS.NEXTVAL")
            .append(", :menuId")
            .append(", :paramName")
            .append(", :dataType")
            .append(", :paramValue")
            .append(", :paramDesc")
            .append(")")
            .toString();

    /**
     * Ordering by MENU_ID keeps the rows of one menu together, while their order within a menu is
     * not fixed.
     */
    private static final String QUERY_getQueryForList = "SELECT * FROM MP_MENU_PARAM ORDER BY MENU_ID";
    private static final String QUERY_findListByMenuId = "SELECT MENU_PARAM_SEQ, MENU_ID, PARAM_NAME, DATA_TYPE, PARAM_VALUE, PARAM_DESC FROM MP_MENU_PARAM WHERE MENU_ID=:menuId";
    private static final String QUERY_deleteByMenuId = "DELETE FROM MP_MENU_PARAM WHERE MENU_ID=:menuId";

    /**
     * Names the columns explicitly, so the result keeps this order even if the table gains
     * columns.
     */
    public String findListByMenuId() {
        return new StringBuilder().append("SELECT")
                .append(" MENU_PARAM_SEQ,")
                .append(" MENU_ID,")
                .append(" PARAM_NAME,")
                .append(" DATA_TYPE,")
                .append(" PARAM_VALUE,")
                .append(" PARAM_DESC")
                .append(" FROM")
                .append(" MP_MENU_PARAM")
                .append(" WHERE")
                .append(" MENU_ID=:menuId")
                .toString();
    }

    /**
     * Only MENU_ID is matched, so every parameter of the menu is removed in one statement.
     */
    public String deleteByMenuId() {
        return new StringBuilder().append("DELETE FROM MP_MENU_PARAM WHERE MENU_ID=:menuId")
                .toString();
    }

    /**
     * MENU_PARAM_SEQ is drawn from a sequence inside the INSERT, so callers bind only menuId,
     * paramName, dataType, paramValue and paramDesc.
     */
    @Override
    public String getQueryForInsert() {
        return QUERY_getQueryForInsert;
    }

    @Override
    public String getQueryForList() {
        return QUERY_getQueryForList;
    }
    

}
