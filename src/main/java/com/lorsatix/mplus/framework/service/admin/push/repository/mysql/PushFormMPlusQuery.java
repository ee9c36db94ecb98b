/*
 * Supplies SQL for MP_PUSH_FORM, the push message forms optionally tied to a menu. List and count
 * share a left outer join to MP_MENU so the counted rows match the listed ones. Paging wraps a
 * list query with a sort clause and a row limit.
 */
package com.lorsatix.mplus.framework.service.admin.push.repository.mysql;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class PushFormMPlusQuery extends MPlusQuery {
	
	/**
	 * The left outer join keeps forms whose MENU_ID matches no menu; for them MENU_NAME is null.
	 */
	private static final String QUERY_getQueryForList = "SELECT " +
			"F.FORM_ID, F.FORM_TYPE, F.USE_YN, " +
			"F.MENU_ID, F.INCLUDE_NAME_YN, M.MENU_NAME, " +
			"F.FORM_DESC, F.REG_DT " +
			"FROM MP_PUSH_FORM F " +
			"LEFT OUTER JOIN MP_MENU M ON F.MENU_ID=M.MENU_ID ";

	private static final String QUERY_getQueryForObject = "SELECT " +
			"FORM_ID, FORM_TYPE, USE_YN, " +
			"MENU_ID, INCLUDE_NAME_YN, FORM_DESC, REG_DT " +
			" FROM MP_PUSH_FORM WHERE FORM_ID=:formId";

	/**
	 * REG_DT is set by the database with now(); the caller binds the other six names.
	 */
	private static final String QUERY_getQueryForInsert = "INSERT INTO MP_PUSH_FORM " +
			"(FORM_ID, FORM_TYPE, USE_YN, MENU_ID, INCLUDE_NAME_YN, FORM_DESC, REG_DT) " +
			"VALUES(:formId, :formType, :useYn, :menuId, :includeNameYn, :formDesc, now())";

	/**
	 * Only USE_YN, FORM_DESC and INCLUDE_NAME_YN can change; FORM_TYPE and MENU_ID stay as
	 * inserted.
	 */
	private static final String QUERY_getQueryForUpdate = "UPDATE MP_PUSH_FORM " +
			"SET USE_YN=:useYn, FORM_DESC=:formDesc, INCLUDE_NAME_YN=:includeNameYn " +
			"WHERE FORM_ID=:formId";

	private static final String QUERY_getQueryForCount = "SELECT " +
			"COUNT(1) " +
			"FROM MP_PUSH_FORM F " +
			"LEFT OUTER JOIN MP_MENU M ON F.MENU_ID=M.MENU_ID";

	private static final String QUERY_getQueryForListByMenuId = "SELECT " +
			"* " +
			"FROM MP_PUSH_FORM F " +
			"WHERE MENU_ID = :menuId ";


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
	public String getQueryForCount() {
		return QUERY_getQueryForCount;
	}
	
	public String getQueryForListByMenuId() {
		return QUERY_getQueryForListByMenuId;
	}
	
	/**
	 * Unlike the message mapping paging, sortQuery goes inside the parentheses right after the
	 * inner query, before TB and the LIMIT :startRow, :pageSize window.
	 */
	@Override
	public String getQueryForPaging(String query, String sortQuery) {
		return "SELECT * FROM ( " + query + " " + sortQuery + ") TB LIMIT :startRow, :pageSize";
	}
}
