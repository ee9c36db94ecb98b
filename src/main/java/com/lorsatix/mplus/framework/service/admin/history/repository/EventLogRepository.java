/*
 * Runs one aggregation query over event logs. It binds the given Date as aggDt, looks the query up
 * by the name aggregateByDate through the inherited queryForList, and maps each row to
 * AggEventLog.
 */
package com.lorsatix.mplus.framework.service.admin.history.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggEventLog;
import com.lorsatix.mplus.framework.service.admin.history.repository.dao.EventLog;
import com.lorsatix.mplus.framework.template.GenericRepository;

import java.util.Date;
import java.util.List;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 1. 개요 : EventLog Repository
 * </pre>
 *
 */
@Repository
public class EventLogRepository extends GenericRepository<EventLog> {

	public List<AggEventLog> aggregateByDate(Date aggDt) throws MPlusServiceException {
		MapSqlParameterSource param = new MapSqlParameterSource();
		// The name aggDt must match the named placeholder in the aggregateByDate query, and a null
		// date is still bound as a value.
		param.addValue("aggDt", aggDt);
		return super.queryForList("aggregateByDate", param, AggEventLog.class);
	}
}
