/*
 * MySQL SQL for manager accounts, keyed by USER_ID: list, single lookup, insert, update, delete,
 * count and paging. The database sets the create and update timestamps through now(). The list and
 * count queries are unfiltered, and paging wraps the list query.
 */
package com.lorsatix.mplus.framework.service.admin.manager.repository.mysql;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class ManagerMPlusQuery extends MPlusQuery {

	@Override
	public String getQueryForList() {
		return QUERY_getQueryForList;
	}
	/**
	 * There is no WHERE or ORDER BY here. Row order comes only from the sortQuery passed to
	 * getQueryForPaging.
	 */
	private static final String QUERY_getQueryForList = ""
			+ "SELECT   USER_ID "
			+ ", USER_NAME "
			+ ", ENABLED_YN "
			+ ", DEPT_NAME "
			+ ", PWD_VALUE "
			+ ", CREATE_DT "
			+ ", CREATE_ID "
			+ ", UPDATE_DT "
			+ ", UPDATE_ID "
			+ "FROM MP_MANAGER"
			;

	@Override
	public String getQueryForObject() {
		return QUERY_getQueryForObject;
	}
	private static final String QUERY_getQueryForObject = ""
			+ "SELECT   USER_ID "
			+ ", USER_NAME "
			+ ", ENABLED_YN "
			+ ", DEPT_NAME "
			+ ", PWD_VALUE "
			+ ", CREATE_DT "
			+ ", CREATE_ID "
			+ ", UPDATE_DT "
			+ ", UPDATE_ID "
			+ "FROM MP_MANAGER WHERE USER_ID = :userId "
			;

	@Override
	public String getQueryForInsert() {
		return QUERY_getQueryForInsert;
	}
	/**
	 * CREATE_DT is set by now() and is not bound. UPDATE_DT and UPDATE_ID are left out of the
	 * insert.
	 */
	private static final String QUERY_getQueryForInsert = ""
			+ "INSERT INTO MP_MANAGER ( "
			+ "  USER_ID "
			+ ", USER_NAME "
			+ ", ENABLED_YN "
			+ ", DEPT_NAME "
			+ ", PWD_VALUE "
			+ ", CREATE_DT "
			+ ", CREATE_ID"
			+ ") VALUES ("
			+ ":userId, :userName, :enabledYn, :deptName, :pwdValue, now(), :createId"
			+ ") "
			;

	@Override
	public String getQueryForUpdate() {
		return QUERY_getQueryForUpdate;
	}
	/**
	 * PWD_VALUE is always overwritten, so a caller that keeps the password must still bind its
	 * current value. UPDATE_DT is set by now().
	 */
	private static final String QUERY_getQueryForUpdate = ""
			+ "UPDATE MP_MANAGER SET "
			+ "  USER_NAME = :userName "
			+ "\t, ENABLED_YN  = :enabledYn "
			+ "\t, DEPT_NAME = :deptName "
			+ "\t, PWD_VALUE = :pwdValue "
			+ "\t, UPDATE_DT = now() "
			+ "\t, UPDATE_ID = :updateId "
			+ "WHERE USER_ID = :userId "
			;

	@Override
	public String getQueryForDelete() {
		return QUERY_getQueryForDelete;
	}
	private static final String QUERY_getQueryForDelete =
			"DELETE FROM MP_MANAGER WHERE USER_ID = :userId"
			;

	@Override
	public String getQueryForCount() {
		return QUERY_getQueryForCount;
	}
	/**
	 * This counts every manager row with no filter, which matches the unfiltered list.
	 */
	private static final String QUERY_getQueryForCount =
			"SELECT COUNT(1) FROM MP_MANAGER"
			;

	/**
	 * Unlike the log variant, sortQuery sits inside the derived table TB, before LIMIT :startRow,
	 * :pageSize.
	 */
	@Override
	public String getQueryForPaging(String query, String sortQuery) {
		return "SELECT * FROM ( " + query + " " + sortQuery + ") TB LIMIT :startRow, :pageSize";
	}

}
