/*
 * Supplies the MySQL statements for the MP_VERSION table as constant strings with named
 * parameters, each returned by a getter. The update, delete and single-row lookup pick a row by
 * platform type, app name and cert type together. Paging wraps any given query with a sort clause
 * and a LIMIT.
 */
package com.lorsatix.mplus.framework.service.admin.version.repository.mysql;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class VersionMPlusQuery extends MPlusQuery {
    
    private static final String QUERY_getQueryForList =
              "SELECT  PLATFORM_TYPE, CERT_TYPE, APP_NAME, VERSION_ORDER, MARKET_URL FROM MP_VERSION"
            ;
    
    private static final String QUERY_getQueryForInsert =
              "INSERT INTO MP_VERSION (PLATFORM_TYPE, CERT_TYPE, APP_NAME, VERSION_ORDER, MARKET_URL) VALUES (:platformType, :certType, :appName, :versionOrder, :marketUrl)"
            ;
    
    /**
     * Only VERSION_ORDER and MARKET_URL change, while the three key columns select the row and
     * keep their values.
     */
    private static final String QUERY_getQueryForUpdate =
              "UPDATE MP_VERSION "
            + " SET VERSION_ORDER = :versionOrder, MARKET_URL = :marketUrl "
            + " WHERE  PLATFORM_TYPE = :platformType AND APP_NAME=:appName AND CERT_TYPE=:certType"
            ;
    
    private static final String QUERY_getQueryForDelete =
              "DELETE FROM MP_VERSION WHERE  PLATFORM_TYPE = :platformType AND APP_NAME=:appName AND CERT_TYPE=:certType"
            ;
    
    private static final String QUERY_getQueryForObject =
              "SELECT  PLATFORM_TYPE, CERT_TYPE, APP_NAME, VERSION_ORDER, MARKET_URL FROM MP_VERSION WHERE PLATFORM_TYPE = :platformType AND APP_NAME = :appName AND CERT_TYPE = :certType"
            ;
    /**
     * Counts every row in the table, with no filter.
     */
    private static final String QUERY_getQueryForCount =
              "SELECT COUNT(1) FROM MP_VERSION"
            ;
    
    
    /**
     * Leaves out APP_NAME and keeps only the two literal cert types, highest VERSION_ORDER first.
     */
    private static final String QUERY_getQueryForListByPlatform =
              "SELECT PLATFORM_TYPE, CERT_TYPE, VERSION_ORDER, MARKET_URL "
            + "FROM MP_VERSION "
            + "WHERE PLATFORM_TYPE=:platformType AND (CERT_TYPE='AppStore' OR CERT_TYPE='InHouse') ORDER BY VERSION_ORDER DESC "
            ;
   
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
        return  QUERY_getQueryForDelete;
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

    /**
     * Builds the SQL as plain text. For query "SELECT A FROM T" and sortQuery "ORDER BY A" the
     * result is "SELECT * FROM ( SELECT A FROM T ) TB ORDER BY A LIMIT :startRow, :pageSize". The
     * TB alias is there because MySQL requires one on a derived table. MySQL reads startRow as the
     * offset and pageSize as the row count. An empty sortQuery leaves the page unordered.
     */
    @Override
    public String getQueryForPaging(String query, String sortQuery) {
        StringBuilder queryForPagingBuilder  = new StringBuilder();
        queryForPagingBuilder .append("SELECT * FROM ( ");
        queryForPagingBuilder .append(query);
        queryForPagingBuilder .append(" ) TB ");
        queryForPagingBuilder .append(sortQuery);
        queryForPagingBuilder .append(" LIMIT :startRow, :pageSize");
        
        return queryForPagingBuilder.toString();
    }
   
}
