/*
 * Supplies SQL text to a repository, one statement per getter, with the NAME_ constants spelling
 * those getters' names. Only getQueryForPaging is built here, and it wraps another query.
 * Subclasses override whichever getters they use.
 */
package com.lorsatix.mplus.framework.template;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public abstract class MPlusQuery {

	protected final static Logger logger = LoggerFactory
			.getLogger(MPlusQuery.class);

	/**
	 * Each value is spelled exactly like a getter below, so renaming a getter without its constant
	 * breaks the match.
	 */
	public static final String NAME_QUERYFORPAGING = "getQueryForPaging";
	public static final String NAME_QUERYFORLIST = "getQueryForList";
	public static final String NAME_DYNAMICQUERYFORLIST = "getDynamicQueryForList";
	public static final String NAME_QUERYFOROBJECT = "getQueryForObject";
	public static final String NAME_QUERYFORLISTBYDATE = "getQueryForListByDate";
	public static final String NAME_QUERYFORINSERT = "getQueryForInsert";
	public static final String NAME_QUERYFORUPDATE = "getQueryForUpdate";
	public static final String NAME_QUERYFORDELETE = "getQueryForDelete";
	public static final String NAME_QUERYFORCOUNT = "getQueryForCount";
	public static final String NAME_DYNAMICQUERYFORCOUNT = "getDynamicQueryForCount";

	/**
	 * Wraps query in Oracle ROWNUM paging: orderby sorts the rows and ROWNUM caps them at :endRow,
	 * then RNUM > :startRow trims the front, so startRow=10 and endRow=20 give rows 11 to 20.
	 * orderby is appended as given, so it must be a whole clause or empty.
	 */
	public String getQueryForPaging(String query, String orderby) {
		StringBuilder queryForPaging = new StringBuilder();
		queryForPaging.append("SELECT * ");
		queryForPaging.append("FROM ( ");
		queryForPaging.append("\tSELECT ROWNUM RNUM, T1.* ");
		queryForPaging.append("\tFROM (SELECT D1.* FROM( ").append(query)
				.append(" ) D1 ").append(orderby).append(" ) T1");
		queryForPaging.append("\tWHERE ROWNUM <= :endRow) T2 ");
		queryForPaging.append("WHERE RNUM > :startRow");
		return queryForPaging.toString();
	}

	/**
	 * Default for each getter below: logs an error and returns null unless a subclass overrides
	 * it.
	 */
	public String getQueryForList() {
		logger.error("준비되지 않은 질의문");
		return null;
	}

	public String getQueryForObject() {
		logger.error("준비되지 않은 질의문");
		return null;
	}

	public String getDynamicQueryForList(SqlParameterSource param) {
		logger.error("준비되지 않은 질의문");
		return null;
	}

	public String getQueryForListByDate() {
		logger.error("준비되지 않은 질의문");
		return null;
	}

	public String getQueryForInsert() {
		logger.error("준비되지 않은 질의문");
		return null;
	}

	public String getQueryForUpdate() {
		logger.error("준비되지 않은 질의문");
		return null;
	}

	public String getQueryForDelete() {
		logger.error("준비되지 않은 질의문");
		return null;
	}

	public String getDynamicQueryForCount(SqlParameterSource param) {
		logger.error("준비되지 않은 질의문");
		return null;
	}

	public String getQueryForCount() {
		logger.error("준비되지 않은 질의문");
		return null;
	}

	public String getQueryForSequence() {
		logger.error("준비되지 않은 질의문");
		return null;
	}
}
