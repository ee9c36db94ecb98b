/*
 * Supplies the list query for MP_ATTR_TYPE, overriding the MPlusQuery hook so rows come back
 * sorted by ascending sequence.
 */
package com.lorsatix.mplus.framework.service.admin.attr.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

/**
 * Repository class for table MP_ATTR_TYPE.
 */
public class AttrTypeMPlusQuery extends MPlusQuery {

	private static final String QUERY_getQueryForList = "SELECT * FROM MP_ATTR_TYPE ORDER BY ATTR_TYPE_SEQ ASC";
	
	@Override
	public String getQueryForList() {
		return QUERY_getQueryForList;
	}
	
}
