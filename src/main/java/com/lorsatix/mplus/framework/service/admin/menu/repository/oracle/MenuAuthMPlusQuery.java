/*
 * Supplies Oracle SQL for MP_MENU_AUTH, the rows that link a menu to an auth id. Inserts take the
 * key from a sequence, and the generic delete removes one link. Two extra methods serve
 * MenuAuthRepository by name: a join that adds the auth name, and a delete of all links of a menu.
 */
package com.lorsatix.mplus.framework.service.admin.menu.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class MenuAuthMPlusQuery extends MPlusQuery {

    private static final String QUERY_getQueryForList = "SELECT * FROM MP_MENU_AUTH";
    /**
     * MENU_AUTH_SEQ comes from SEQ_MP_MENU_AUTH.NEXTVAL, so callers bind only menuId and authId.
     */
    private static final String QUERY_getQueryForInsert = "INSERT INTO MP_MENU_AUTH (MENU_AUTH_SEQ, MENU_ID, AUTH_ID) VALUES (SEQ_MP_MENU_AUTH.NEXTVAL, :menuId, :authId) ";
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
     * This is an inner join, so a link whose AUTH_ID has no MP_AUTH row is left out of the result.
     */
    public String findListByMenuId() {
        return new StringBuilder()
            .append("SELECT ")
            .append("MMA.MENU_ID, ")
            .append("MMA.AUTH_ID, ")
            .append("MA.AUTH_NAME ")
            .append("FROM MP_MENU_AUTH MMA, ")
            .append("MP_AUTH MA ")
            .append("WHERE MMA.MENU_ID = :menuId ")
            .append("AND MA.AUTH_ID = MMA.AUTH_ID ")
            .toString();
    }

    public String deleteByMenuId() {
        return new StringBuilder().append("DELETE FROM MP_MENU_AUTH WHERE MENU_ID=:menuId")
                .toString();
    }
   
}
