/*
 * Reads message send results, including a per-error-type breakdown of one day's failures that
 * comes back as a different row type.
 */
package com.lorsatix.mplus.framework.service.admin.agg.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggDailyMsgSendErrorLog;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggMsgSendResultLog;
import com.lorsatix.mplus.framework.template.GenericRepository;

import java.util.List;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Repository;

/**
 * 메시지 발송결과 통계 Repository
 */
@Repository
public class AggMsgSendResultLogRepository extends GenericRepository<AggMsgSendResultLog> {

	/**
	 * aggDt is a yyyy-MM-dd string; failures of that day are counted per error type.
	 */
	public List<AggDailyMsgSendErrorLog> findByErrorType(String aggDt) throws MPlusServiceException {
		// aggDt is bound as the string given, so its format must match what the findByErrorType
		// SQL compares it with.
		MapSqlParameterSource param = new MapSqlParameterSource();
		param.addValue("aggDt", aggDt);
		// The explicit row class maps results into AggDailyMsgSendErrorLog instead of
		// AggMsgSendResultLog.
		return super.queryForList("findByErrorType", param, AggDailyMsgSendErrorLog.class);
	}
}
