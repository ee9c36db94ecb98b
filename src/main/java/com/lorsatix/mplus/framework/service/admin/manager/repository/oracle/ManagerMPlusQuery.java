/*
 * Holds the Oracle SQL for the MP_MANAGER table, one statement per operation, and returns each
 * through the matching MPlusQuery getter override. The statements use named placeholders such as
 * :userId, which the caller must bind. Audit columns are filled on the database side with SYSDATE
 * rather than from bound values.
 */
package com.lorsatix.mplus.framework.service.admin.manager.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class ManagerMPlusQuery extends MPlusQuery{
	
	/**
	 * Has no WHERE or ORDER BY clause, so it returns every row in whatever order the database
	 * yields.
	 */
	private static final String QUERY_getQueryForList
	= 	"SELECT " 
	+ 	"  USER_ID " 
	+ 	", USER_NAME " 
	+ 	", ENABLED_YN " 
	+ 	", DEPT_NAME " 
	+ 	", PWD_VALUE " 
	+ 	", CREATE_DT " 
	+ 	", CREATE_ID " 
	+ 	", UPDATE_DT " 
	+ 	", UPDATE_ID " 
	+ 	"FROM MP_MANAGER" ;
	
	private static final String QUERY_getQueryForObject
	= 	"SELECT " 
	+ 	"  USER_ID " 
	+ 	", USER_NAME " 
	+ 	", ENABLED_YN " 
	+ 	", DEPT_NAME " 
	+ 	", PWD_VALUE " 
	+ 	", CREATE_DT " 
	+ 	", CREATE_ID " 
	+ 	", UPDATE_DT " 
	+ 	", UPDATE_ID " 
	+ 	"FROM MP_MANAGER " 
	+ 	"WHERE USER_ID = :userId " ;
	
	/**
	 * CREATE_DT comes from SYSDATE and is not bound, and UPDATE_DT and UPDATE_ID are not written
	 * at all on insert.
	 */
	private static final String QUERY_getQueryForInsert
	= 	"INSERT INTO MP_MANAGER ( " 
	+ 	"  USER_ID " 
	+ 	", USER_NAME " 
	+ 	", ENABLED_YN " 
	+ 	", DEPT_NAME " 
	+ 	", PWD_VALUE " 
	+ 	", CREATE_DT " 
	+ 	", CREATE_ID" 
	+ 	") VALUES (" 
	+ 	":userId, :userName, :enabledYn, :deptName, :pwdValue, SYSDATE, :createId" 
	+ 	") " ;
	
	/**
	 * Every listed column is overwritten, so pwdValue and the other fields must carry their
	 * current values even when they are unchanged; CREATE_DT and CREATE_ID are left as they were.
	 */
	private static final String QUERY_getQueryForUpdate
	= 	"UPDATE MP_MANAGER " 
	+ 	"SET " 
	+ 	"  USER_NAME = :userName " 
	+ 	"\t, ENABLED_YN  = :enabledYn " 
	+ 	"\t, DEPT_NAME = :deptName " 
	+ 	"\t, PWD_VALUE = :pwdValue " 
	+ 	"\t, UPDATE_DT = SYSDATE " 
	+ 	"\t, UPDATE_ID = :updateId " 
	+ 	"WHERE USER_ID = :userId " ;
	
	/**
	 * Oracle accepts DELETE without FROM; it removes at most the rows matching userId.
	 */
	private static final String QUERY_getQueryForDelete
	= 	"DELETE MP_MANAGER " 
	+ 	"WHERE USER_ID = :userId" ;
	
	/**
	 * Counts the whole table with no filter, matching the unfiltered list query.
	 */
	private static final String QUERY_getQueryForCount
	= 	"SELECT COUNT(1) " 
	+ 	"FROM MP_MANAGER" ;
	

	@Override
	public String getQueryForList() {
		return QUERY_getQueryForList;
	}

	@Override
	public String getQueryForObject() {
		return QUERY_getQueryForObject;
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
	public String getQueryForCount() {
		return QUERY_getQueryForCount;
	}
}
