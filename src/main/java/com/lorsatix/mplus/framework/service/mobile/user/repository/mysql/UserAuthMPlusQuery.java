/*
 * Supplies MySQL statements that work out which AUTH_ID values apply to a user from the rules in
 * MP_AUTH_ATTR. Each rule either grants ('plus') or withholds ('minus') an auth for a hospital,
 * duty, work or extra attribute. A user gets each auth granted through one of their attributes
 * unless one of their attributes withholds it. One query looks at a single attribute row chosen by
 * order, and the other looks at all of the user's attribute rows.
 */
package com.lorsatix.mplus.framework.service.mobile.user.repository.mysql;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class UserAuthMPlusQuery extends MPlusQuery {
    
    /**
     * Scoped to the MP_USER_ATTR row with the given USER_ATTR_ORDER. Hospital, duty and work use
     * "=" with a scalar subquery, so (userId, userAttrOrder) must match at most one row or MySQL
     * raises an error. If no row matches, the subquery gives NULL and that attribute matches
     * nothing. Extra attributes come from MP_EXTRA_ATTR_USER regardless of order. UNION drops
     * duplicate AUTH_IDs. Example: hospital grants 10 and 11, duty grants 11, and work withholds
     * 10, so the result is 11.
     */
    private static final String QUERY_findListByUserAuth =
               "SELECT * FROM ( "
             +  "SELECT AUTH_ID FROM MP_AUTH_ATTR WHERE AUTH_TYPE = 'plus' AND AUTH_ATTR_TYPE = 'hospital' AND AUTH_ATTR_ID = (SELECT HOSPITAL_ID FROM MP_USER_ATTR WHERE USER_ID = :userId AND USER_ATTR_ORDER = :userAttrOrder)"
             +  " UNION SELECT AUTH_ID FROM MP_AUTH_ATTR WHERE AUTH_TYPE = 'plus' AND AUTH_ATTR_TYPE = 'duty' AND AUTH_ATTR_ID = (SELECT DUTY_ID FROM MP_USER_ATTR WHERE USER_ID = :userId AND USER_ATTR_ORDER = :userAttrOrder)"
             +  " UNION SELECT AUTH_ID FROM MP_AUTH_ATTR WHERE AUTH_TYPE = 'plus' AND AUTH_ATTR_TYPE = 'work' AND AUTH_ATTR_ID = (SELECT WORK_ID FROM MP_USER_ATTR WHERE USER_ID = :userId AND USER_ATTR_ORDER = :userAttrOrder)"
             +  " UNION SELECT AUTH_ID FROM MP_AUTH_ATTR WHERE AUTH_TYPE = 'plus' AND AUTH_ATTR_TYPE = 'extra' AND AUTH_ATTR_ID IN (SELECT EXTRA_ATTR_ID FROM MP_EXTRA_ATTR_USER WHERE USER_ID = :userId)"
             + " ) A "
             + "WHERE AUTH_ID NOT IN ( "
             +  "SELECT AUTH_ID FROM MP_AUTH_ATTR WHERE AUTH_TYPE = 'minus' AND AUTH_ATTR_TYPE = 'hospital' AND AUTH_ATTR_ID = (SELECT HOSPITAL_ID FROM MP_USER_ATTR WHERE USER_ID = :userId AND USER_ATTR_ORDER = :userAttrOrder)"
             +  " UNION SELECT AUTH_ID FROM MP_AUTH_ATTR WHERE AUTH_TYPE = 'minus' AND AUTH_ATTR_TYPE = 'duty' AND AUTH_ATTR_ID = (SELECT DUTY_ID FROM MP_USER_ATTR WHERE USER_ID = :userId AND USER_ATTR_ORDER = :userAttrOrder)"
             +  " UNION SELECT AUTH_ID FROM MP_AUTH_ATTR WHERE AUTH_TYPE = 'minus' AND AUTH_ATTR_TYPE = 'work' AND AUTH_ATTR_ID = (SELECT WORK_ID FROM MP_USER_ATTR WHERE USER_ID = :userId AND USER_ATTR_ORDER = :userAttrOrder)"
             +  " UNION SELECT AUTH_ID FROM MP_AUTH_ATTR WHERE AUTH_TYPE = 'minus' AND AUTH_ATTR_TYPE = 'extra' AND AUTH_ATTR_ID IN (SELECT EXTRA_ATTR_ID FROM MP_EXTRA_ATTR_USER WHERE USER_ID = :userId)"
             + ")"
             ;
    
    /**
     * Uses the same plus-minus rule, but with IN over all of the user's MP_USER_ATTR rows. An auth
     * withheld through any one row is therefore removed even if another row grants it.
     */
    private static final String QUERY_findListByUserId =
            "SELECT * FROM ( "
          +  "SELECT AUTH_ID FROM MP_AUTH_ATTR WHERE AUTH_TYPE = 'plus' AND AUTH_ATTR_TYPE = 'hospital' AND AUTH_ATTR_ID IN (SELECT HOSPITAL_ID FROM MP_USER_ATTR WHERE USER_ID = :userId)"
          +  " UNION SELECT AUTH_ID FROM MP_AUTH_ATTR WHERE AUTH_TYPE = 'plus' AND AUTH_ATTR_TYPE = 'duty' AND AUTH_ATTR_ID IN (SELECT DUTY_ID FROM MP_USER_ATTR WHERE USER_ID = :userId)"
          +  " UNION SELECT AUTH_ID FROM MP_AUTH_ATTR WHERE AUTH_TYPE = 'plus' AND AUTH_ATTR_TYPE = 'work' AND AUTH_ATTR_ID IN (SELECT WORK_ID FROM MP_USER_ATTR WHERE USER_ID = :userId)"
          +  " UNION SELECT AUTH_ID FROM MP_AUTH_ATTR WHERE AUTH_TYPE = 'plus' AND AUTH_ATTR_TYPE = 'extra' AND AUTH_ATTR_ID IN (SELECT EXTRA_ATTR_ID FROM MP_EXTRA_ATTR_USER WHERE USER_ID = :userId)"
          + " ) A "
          + "WHERE AUTH_ID NOT IN ( "
          +  "SELECT AUTH_ID FROM MP_AUTH_ATTR WHERE AUTH_TYPE = 'minus' AND AUTH_ATTR_TYPE = 'hospital' AND AUTH_ATTR_ID IN (SELECT HOSPITAL_ID FROM MP_USER_ATTR WHERE USER_ID = :userId)"
          +  " UNION SELECT AUTH_ID FROM MP_AUTH_ATTR WHERE AUTH_TYPE = 'minus' AND AUTH_ATTR_TYPE = 'duty' AND AUTH_ATTR_ID IN (SELECT DUTY_ID FROM MP_USER_ATTR WHERE USER_ID = :userId)"
          +  " UNION SELECT AUTH_ID FROM MP_AUTH_ATTR WHERE AUTH_TYPE = 'minus' AND AUTH_ATTR_TYPE = 'work' AND AUTH_ATTR_ID IN (SELECT WORK_ID FROM MP_USER_ATTR WHERE USER_ID = :userId)"
          +  " UNION SELECT AUTH_ID FROM MP_AUTH_ATTR WHERE AUTH_TYPE = 'minus' AND AUTH_ATTR_TYPE = 'extra' AND AUTH_ATTR_ID IN (SELECT EXTRA_ATTR_ID FROM MP_EXTRA_ATTR_USER WHERE USER_ID = :userId)"
          + ")"
          ;
    
    /**
     * Counts the user's attribute rows. When the count is zero, both queries above can only return
     * auths reached through extra attributes.
     */
    private static final String QUERY_getQueryForCount =
              "SELECT COUNT(1) FROM MP_USER_ATTR WHERE USER_ID = :userId";

    public String findListByUserAuth() {
        return QUERY_findListByUserAuth;
    }

    public String findListByUserId() {
        return QUERY_findListByUserId;
    }

    @Override
    public String getQueryForCount() {
        return QUERY_getQueryForCount;
    }
}
