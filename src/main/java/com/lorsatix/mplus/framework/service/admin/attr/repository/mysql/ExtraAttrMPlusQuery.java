/*
 * Supplies the SQL for MP_EXTRA_ATTR through the template's list, insert, update, delete and count
 * getters. Rows are created with a sequence-generated key but are updated and deleted by
 * EXTRA_ATTR_ID.
 */
package com.lorsatix.mplus.framework.service.admin.attr.repository.mysql;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class ExtraAttrMPlusQuery extends MPlusQuery {

	private static final String QUERY_getQueryForList
			= "SELECT * FROM MP_EXTRA_ATTR ORDER BY EXTRA_ATTR_SEQ ASC";

	private static final String QUERY_getQueryForInsert
			= "INSERT INTO MP_EXTRA_ATTR (EXTRA_ATTR_SEQ, EXTRA_ATTR_ID, " +
			"EXTRA_ATTR_NAME, EXTRA_ATTR_DESC) " +
			"VALUES (nextval('SEQ_MP_EXTRA_ATTR'), " +
			":extraAttrId, :extraAttrName, :extraAttrDesc)";

	/**
	 * Matches on EXTRA_ATTR_ID rather than the generated seq, so this statement cannot change an
	 * attribute's id.
	 */
	private static final String QUERY_getQueryForUpdate
			= "UPDATE MP_EXTRA_ATTR SET EXTRA_ATTR_NAME = :extraAttrName, "
			+ "EXTRA_ATTR_DESC = :extraAttrDesc "
			+ "WHERE  EXTRA_ATTR_ID = :extraAttrId";

	private static final String QUERY_getQueryForDelete
			= "DELETE FROM MP_EXTRA_ATTR WHERE EXTRA_ATTR_ID = :extraAttrId";

	/**
	 * Counts the whole table with no filter, which matches the unfiltered list query.
	 */
	private static final String QUERY_getQueryForCount = "SELECT  COUNT(1) FROM\tMP_EXTRA_ATTR";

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
	public String getQueryForCount() {
		return QUERY_getQueryForCount;
	}

}
