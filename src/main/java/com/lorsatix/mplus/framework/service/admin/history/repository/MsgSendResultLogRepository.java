/*
 * Runs one aggregation query over message send result logs. It binds the given Date as aggDt,
 * looks the query up by the name aggregateByDate through the inherited queryForList, and maps each
 * row to AggMsgSendResultLog.
 */
package com.lorsatix.mplus.framework.service.admin.history.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggMsgSendResultLog;
import com.lorsatix.mplus.framework.service.admin.history.repository.dao.MsgSendResultLog;
import com.lorsatix.mplus.framework.template.GenericRepository;

import java.util.Date;
import java.util.List;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 1. 개요 : MsgSendResultLog Repository
 * </pre>
 *
 */
@Repository
public class MsgSendResultLogRepository extends GenericRepository<MsgSendResultLog> {

	public List<AggMsgSendResultLog> aggregateByDate(Date aggDt) throws MPlusServiceException {
		MapSqlParameterSource param = new MapSqlParameterSource();
		// The name aggDt must match the named placeholder in the aggregateByDate query, and a null
		// date is still bound as a value.
		param.addValue("aggDt", aggDt);
		return super.queryForList("aggregateByDate", param, AggMsgSendResultLog.class);
	}
}
