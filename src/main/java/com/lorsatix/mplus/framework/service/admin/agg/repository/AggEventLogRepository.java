/*
 * Reads the daily hit rows of one named event over a date range.
 */
package com.lorsatix.mplus.framework.service.admin.agg.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggEventLog;
import com.lorsatix.mplus.framework.template.GenericRepository;

import java.util.Date;
import java.util.List;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Repository;

/**
 * 이벤트 일별 통계 Repository
 */
@Repository
public class AggEventLogRepository extends GenericRepository<AggEventLog> {

	public List<AggEventLog> findEventByDate(String eventName, Date strDate, Date endDate) throws MPlusServiceException {
		// Keys must match the :eventName, :strDate and :endDate placeholders of the
		// findEventByDate SQL; a misspelt key leaves a placeholder with no value.
		MapSqlParameterSource param = new MapSqlParameterSource();
		param.addValue("eventName", eventName);
		param.addValue("strDate", strDate);
		param.addValue("endDate", endDate);
		// Rows come back as AggEventLog, the repository's own type.
		return super.queryForList("findEventByDate", param);
	}
}
