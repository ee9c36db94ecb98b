/*
 * Supplies Oracle SQL for MP_PUSH_FORM by overriding the MPlusQuery getters for the list,
 * single-object, insert, update and count queries.
 */
package com.lorsatix.mplus.framework.service.admin.push.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class PushFormMPlusQuery extends MPlusQuery {

	/**
	 * The left outer join keeps forms whose MENU_ID has no MP_MENU row and returns MENU_NAME as
	 * null for them; there is no ORDER BY.
	 */
	private static final String QUERY_getQueryForList =
			"SELECT F.FORM_ID, F.FORM_TYPE, F.USE_YN, F.MENU_ID, F.INCLUDE_NAME_YN, M.MENU_NAME, F.FORM_DESC, F.REG_DT " 
			+ "FROM MP_PUSH_FORM F "
			+ "LEFT OUTER JOIN MP_MENU M " 
			+ "ON F.MENU_ID=M.MENU_ID ";
	@Override
	public String getQueryForList() {
		return QUERY_getQueryForList;
	}
	
	/**
	 * This query has no join, so objects loaded through it keep menuName unset.
	 */
	private static final String QUERY_getQueryForObject =
			"SELECT FORM_ID, FORM_TYPE, USE_YN, MENU_ID, INCLUDE_NAME_YN, FORM_DESC, REG_DT  " +
					"FROM MP_PUSH_FORM " +
					"WHERE FORM_ID=:formId";
	@Override
	public String getQueryForObject() {
		return QUERY_getQueryForObject;
	}

	/**
	 * REG_DT comes from the database clock through SYSDATE, never from the bound object.
	 */
	private static final String QUERY_getQueryForInsert =
			"INSERT INTO MP_PUSH_FORM " + 
					"(FORM_ID, FORM_TYPE, USE_YN, MENU_ID, INCLUDE_NAME_YN, FORM_DESC, REG_DT) " + 
					"VALUES(:formId, :formType, :useYn, :menuId, :includeNameYn, :formDesc, SYSDATE)";
	@Override
	public String getQueryForInsert() {
		return QUERY_getQueryForInsert;
	}

	/**
	 * Only USE_YN, FORM_DESC and INCLUDE_NAME_YN change here; FORM_TYPE and MENU_ID keep their
	 * inserted values.
	 */
	private static final String QUERY_getQueryForUpdate =
			"UPDATE MP_PUSH_FORM SET " + 
					"USE_YN=:useYn, FORM_DESC=:formDesc, INCLUDE_NAME_YN=:includeNameYn " +  
					"WHERE FORM_ID=:formId";
	@Override
	public String getQueryForUpdate() {
		return QUERY_getQueryForUpdate;
	}

	/**
	 * Uses the same FROM and join as the list query without extra filters, so both queries cover
	 * the same rows.
	 */
	private static final String QUERY_getQueryForCount =
			"SELECT COUNT(1) FROM MP_PUSH_FORM F " +
			"LEFT OUTER JOIN MP_MENU M " +
			"ON F.MENU_ID=M.MENU_ID";
	@Override
	public String getQueryForCount() {
		return QUERY_getQueryForCount;
	}


}
