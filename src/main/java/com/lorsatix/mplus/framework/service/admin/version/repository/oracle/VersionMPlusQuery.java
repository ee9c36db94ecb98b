/*
 * Holds the Oracle SQL for the MP_VERSION table as constants and hands each one out through a
 * getter. The getters cover the generic CRUD set, which overrides the base query class, plus one
 * extra platform lookup. Rows are identified by three columns, platform type, app name and cert
 * type, which the update, delete and single-row queries all match on.
 */
package com.lorsatix.mplus.framework.service.admin.version.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

/**
 * 앱버전관리 관련 SQL
 */
public class VersionMPlusQuery extends MPlusQuery {
    private static final String QUERY_getQueryForList=
        "SELECT  PLATFORM_TYPE, " +
        "CERT_TYPE, " +
        "APP_NAME, " +
        "VERSION_ORDER, " +
        "MARKET_URL " +
    	"FROM MP_VERSION";
	
    private static final String QUERY_getQueryForInsert=
        "INSERT INTO MP_VERSION (PLATFORM_TYPE, CERT_TYPE, APP_NAME, VERSION_ORDER, MARKET_URL) VALUES " +
        "(:platformType, :certType, :appName, :versionOrder, :marketUrl)";
    
    /**
     * Only VERSION_ORDER and MARKET_URL change. The three key columns are matched in the WHERE
     * clause, so this statement cannot change them.
     */
    private static final String QUERY_getQueryForUpdate=
        "UPDATE MP_VERSION " +
        " SET VERSION_ORDER = :versionOrder, " +
        "MARKET_URL = :marketUrl " +
        " WHERE " + 
        " PLATFORM_TYPE = :platformType " +
        "AND APP_NAME=:appName " +
        "AND CERT_TYPE=:certType";
    
    /**
     * Oracle accepts DELETE without FROM, so this form runs as written.
     */
    private static final String QUERY_getQueryForDelete=
        "DELETE MP_VERSION WHERE " + 
        " PLATFORM_TYPE = :platformType " +
        "AND APP_NAME=:appName " +
        "AND CERT_TYPE=:certType";
    
    private static final String QUERY_getQueryForObject =
        "SELECT  PLATFORM_TYPE, " +
        "CERT_TYPE, " +
        "APP_NAME, " +
        "VERSION_ORDER, " +
        "MARKET_URL " +
    	"FROM MP_VERSION" +
    	" WHERE PLATFORM_TYPE = :platformType AND APP_NAME = :appName AND CERT_TYPE = :certType";
    
    private static final String QUERY_getQueryForCount =
        "SELECT COUNT(1) FROM MP_VERSION";
    
    /**
     * Unlike the other selects, it omits APP_NAME, keeps only AppStore and InHouse rows, and
     * returns the highest VERSION_ORDER first. For example, orders 3, 5 and 4 come back as 5, 4,
     * 3.
     */
    private static final String QUERY_getQueryForListByPlatform =
        "SELECT PLATFORM_TYPE, " +
        "CERT_TYPE, " +
        "VERSION_ORDER, " +
        "MARKET_URL " +
        "FROM MP_VERSION " +
        "WHERE PLATFORM_TYPE=:platformType " +
        "AND (CERT_TYPE='AppStore' OR CERT_TYPE='InHouse') " +
        "ORDER BY VERSION_ORDER DESC ";    

    @Override
    public String getQueryForList() {
        return QUERY_getQueryForList;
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

    @Override
    public String getQueryForObject() {
        return QUERY_getQueryForObject;
    }
    
	@Override
	public String getQueryForCount() {
		return QUERY_getQueryForCount;
	}
	
	public String getQueryForListByPlatform() {
		return QUERY_getQueryForListByPlatform;
	}
}
