/*
 * Runs four aggregation queries over access history. Each public method takes a single Date, binds
 * it as aggDt through getMapSqlParameterSource, and passes a query name to the inherited
 * queryForList. Rows are mapped to AggAccessHourly, AggAccessDaily, AggPlatform or AggMenu. Apart
 * from the method itself, only the query name and the row class differ between the four.
 */
package com.lorsatix.mplus.framework.service.admin.history.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggAccessDaily;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggAccessHourly;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggMenu;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggPlatform;
import com.lorsatix.mplus.framework.service.admin.history.repository.dao.AccessHistory;
import com.lorsatix.mplus.framework.template.GenericRepository;

import java.util.Date;
import java.util.List;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 1. 개요 : AccessHistory Repository
 * </pre>
 *
 */
@Repository
public class AccessHistoryRepository extends GenericRepository<AccessHistory> {

	public List<AggAccessHourly> aggregateByHour(Date aggDt) throws MPlusServiceException {
		MapSqlParameterSource param = getMapSqlParameterSource("aggDt", aggDt);
		return super.queryForList("aggregateByHour", param, AggAccessHourly.class);
	}

	public List<AggAccessDaily> aggregateByDate(Date aggDt) throws MPlusServiceException {
		MapSqlParameterSource param = getMapSqlParameterSource("aggDt", aggDt);
		return super.queryForList("aggregateByDate", param, AggAccessDaily.class);
	}

	public List<AggPlatform> aggregateByPlatform(Date aggDt) throws MPlusServiceException {
		MapSqlParameterSource param = getMapSqlParameterSource("aggDt", aggDt);
		return super.queryForList("aggregateByPlatform", param, AggPlatform.class);
	}

	/**
	 * Rows here are mapped to AggMenu, although the query name does not mention menus.
	 */
	public List<AggMenu> aggregateByAccess(Date aggDt) throws MPlusServiceException {
		MapSqlParameterSource param = getMapSqlParameterSource("aggDt", aggDt);
		return super.queryForList("aggregateByAccess", param, AggMenu.class);
	}

	/**
	 * Builds a one-entry source so that every query gets its date under the name passed in, which
	 * must match the named placeholder in the query. A null date is still added as a value.
	 */
	private MapSqlParameterSource getMapSqlParameterSource(String name, Date date) {
		MapSqlParameterSource param = new MapSqlParameterSource();
		param.addValue(name, date);
		return param;
	}
}
