/*
 * Supplies the SQL for MP_EXTRA_ATTR_USER, which links users to an extra attribute and gives each
 * link an order value. Alongside the list, insert and delete getters, findListByExtraAttrUser
 * returns the users of one extra attribute, each with their current hospital, duty and work ids
 * and the names of those attributes.
 */
package com.lorsatix.mplus.framework.service.admin.attr.repository.mysql;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class ExtraAttrUserMPlusQuery extends MPlusQuery {

    private static final String QUERY_getQueryForList
            = "SELECT * FROM MP_EXTRA_ATTR_USER ORDER BY EXTRA_ATTR_USER_SEQ ASC";

    /**
     * Inserts one link per call, with EXTRA_ATTR_USER_SEQ taken from the sequence.
     */
    private static final String QUERY_getQueryForInsert
            = "INSERT INTO MP_EXTRA_ATTR_USER (EXTRA_ATTR_USER_SEQ, EXTRA_ATTR_ID, USER_ID, EXTRA_ATTR_USER_ORDER )"
            + "VALUES (nextval('SEQ_MP_EXTRA_ATTR_USER'), :extraAttrId, :userId, :extraAttrUserOrder )";

    /**
     * There is no USER_ID condition, so this removes every user link of the extra attribute, not a
     * single link.
     */
    private static final String QUERY_getQueryForDelete =
            "DELETE FROM MP_EXTRA_ATTR_USER WHERE EXTRA_ATTR_ID=:extraAttrId";


    public String findListByExtraAttrUser() {
        // Only the MP_USER_ATTR row whose USER_ATTR_ORDER equals the user's USE_ATTR_ORDER is
        // joined. Because it is a LEFT JOIN, a user without such a row still appears, with null
        // ids and names. Each name subquery looks up ATTR_NAME by type and id.
        return "SELECT EU.EXTRA_ATTR_ID, "
                + "EU.EXTRA_ATTR_USER_ORDER, "
                + "U.USER_ID, "
                + "U.USER_NAME, "
                + "UA.HOSPITAL_ID, "
                + "(SELECT ATTR_NAME FROM MP_ATTR WHERE MP_ATTR.ATTR_TYPE = 'hospital' AND MP_ATTR.ATTR_ID = UA.HOSPITAL_ID) AS HOSPITAL_NAME, "
                + "UA.DUTY_ID AS DUTY_ID, "
                + "(SELECT ATTR_NAME FROM MP_ATTR WHERE MP_ATTR.ATTR_TYPE = 'duty' AND MP_ATTR.ATTR_ID = UA.DUTY_ID) AS DUTY_NAME, "
                + "UA.WORK_ID AS WORK_ID, "
                + "(SELECT ATTR_NAME FROM MP_ATTR WHERE MP_ATTR.ATTR_TYPE = 'work' AND MP_ATTR.ATTR_ID = UA.WORK_ID) AS WORK_NAME "
                + "FROM MP_EXTRA_ATTR_USER EU, MP_USER U "
                + "LEFT JOIN MP_USER_ATTR UA "
                + "ON (U.USER_ID = UA.USER_ID AND U.USE_ATTR_ORDER = UA.USER_ATTR_ORDER) "
                + "WHERE EU.USER_ID = U.USER_ID AND EU.EXTRA_ATTR_ID = :extraAttrId ";
    }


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
     * Returns the same statement as getQueryForDelete.
     */
    public String deleteByExtraAttrId() {
        return QUERY_getQueryForDelete;
    }

}
