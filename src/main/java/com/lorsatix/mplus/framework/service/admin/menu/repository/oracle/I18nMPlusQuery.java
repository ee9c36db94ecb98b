/*
 * Holds the Oracle SQL for the MP_I18N table. The overridden getters return fixed list, insert and
 * delete statements, and findListByMenuId builds the select that I18nRepository asks for by name.
 * Named placeholders such as :menuId are bound from the caller's parameters.
 */
package com.lorsatix.mplus.framework.service.admin.menu.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class I18nMPlusQuery extends MPlusQuery {

    private static final String QUERY_getQueryForList = "SELECT MENU_ID, I18N_CD, CD_TEXT FROM MP_I18N";
    private static final String QUERY_getQueryForInsert = "INSERT INTO MP_I18N"
            + " (MENU_ID, I18N_CD, CD_TEXT)"
            + " VALUES (:menuId, :i18nCd, :cdText) ";
    /**
     * Only MENU_ID is matched, so this removes every translation of the menu rather than a single
     * code.
     */
    private static final String QUERY_getQueryForDelete = "DELETE FROM MP_I18N WHERE MENU_ID = :menuId";

    private static final String QUERY_findListByMenuId = "SELECT  MENU_ID, I18N_CD, CD_TEXT FROM\tMP_I18N WHERE\tMENU_ID = :menuId";
    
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
     * Builds the string anew on each call; the tabs act as separators, giving "FROM<tab>MP_I18N
     * WHERE<tab>MENU_ID = :menuId".
     */
    public String findListByMenuId() {
        return new StringBuilder().append("SELECT ")
                                  .append(" MENU_ID,")
                                  .append(" I18N_CD,")
                                  .append(" CD_TEXT")
                                  .append(" FROM")
                                  .append("\tMP_I18N")
                                  .append(" WHERE")
                                  .append("\tMENU_ID = :menuId").toString();
    }
    
}
