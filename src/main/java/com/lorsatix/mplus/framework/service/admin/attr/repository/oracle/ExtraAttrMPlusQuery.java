/*
 * Supplies the list, insert, update, delete and count SQL for MP_EXTRA_ATTR through the MPlusQuery
 * hooks. The :extraAttrId, :extraAttrName and :extraAttrDesc placeholders match the extra
 * attribute bean's properties.
 */
package com.lorsatix.mplus.framework.service.admin.attr.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

/**
 * Repository class for table MP_EXTRA_ATTR.
 */
public class ExtraAttrMPlusQuery extends MPlusQuery {

	private static final String QUERY_getQueryForList = "SELECT * FROM MP_EXTRA_ATTR ORDER BY EXTRA_ATTR_SEQ ASC";
	/**
	 * The key is taken from SEQ_MP_EXTRA_ATTR.NEXTVAL, so any extraAttrSeq held in the bean is not
	 * bound.
	 */
	private static final String QUERY_getQueryForInsert = "INSERT INTO MP_EXTRA_ATTR (EXTRA_ATTR_SEQ, EXTRA_ATTR_ID, EXTRA_ATTR_NAME, EXTRA_ATTR_DESC) "
			+ "VALUES "
			+ "(SEQ_MP_EXTRA_ATTR.NEXTVAL, :extraAttrId, :extraAttrName, :extraAttrDesc)";
	/**
	 * Rows are matched by id, and only the name and description change.
	 */
	private static final String QUERY_getQueryForUpdate = "UPDATE MP_EXTRA_ATTR SET "
			+ "EXTRA_ATTR_NAME = :extraAttrName, "
			+ "EXTRA_ATTR_DESC = :extraAttrDesc "
			+ "WHERE  EXTRA_ATTR_ID = :extraAttrId";
	/**
	 * Oracle accepts DELETE without FROM. The statement removes every row whose id matches.
	 */
	private static final String QUERY_getQueryForDelete = "DELETE MP_EXTRA_ATTR WHERE EXTRA_ATTR_ID = :extraAttrId";
	/**
	 * Counts every row in the table, with no filter applied.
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
