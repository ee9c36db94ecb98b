package com.lorsatix.mplus.framework.service.mobile.user.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

/**
 * Oracle queries for the MP_LOGIN_INFO table.
 */
public class MpLoginInfoMPlusQuery extends MPlusQuery {

    public String countUserId() {
        // Rows whose USER_UUID is null count too, so such a user gets an update, not a second row.
        return "SELECT COUNT(1) AS CNT FROM MP_LOGIN_INFO "
                + "WHERE USER_ID=:userId";
    }

    public String insertUuid() {
        // UPDATE_DT comes from the database server's clock through SYSDATE.
        return "INSERT INTO MP_LOGIN_INFO (USER_ID, USER_UUID, UPDATE_DT) "
                + "VALUES (:userId, :userUuid, SYSDATE)";
    }

    public String updateUuid() {
        return "UPDATE MP_LOGIN_INFO SET USER_UUID=:userUuid, "
                + "UPDATE_DT=SYSDATE WHERE USER_ID=:userId";
    }

    public String searchUuid() {
        return "SELECT USER_UUID FROM MP_LOGIN_INFO WHERE USER_ID=:userId";
    }
}
