/*
 * Builds daily event statistics for one date. The event log repository aggregates aggDt, and each
 * row is stamped with aggDt and inserted through the event aggregate repository. The batch type is
 * EVENT_BY_DATE.
 */
package com.lorsatix.mplus.framework.service.batch.job;

import com.lorsatix.mplus.framework.service.admin.agg.repository.AggEventLogRepository;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggEventLog;
import com.lorsatix.mplus.framework.service.admin.history.repository.EventLogRepository;
import com.lorsatix.mplus.framework.service.batch.BatchType;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventByDateBatchJob extends BatchJob {

	private static final Logger logger = LoggerFactory.getLogger(EventByDateBatchJob.class);

	private final EventLogRepository eventLogRepository;
	private final AggEventLogRepository aggDailyEventLogRepository;

	public EventByDateBatchJob(EventLogRepository event, AggEventLogRepository agg) {
		super(BatchType.EVENT_BY_DATE);
		this.eventLogRepository = event;
		this.aggDailyEventLogRepository = agg;
	}

	@Override
	public void execute(Date aggDt) throws Exception {
		List<AggEventLog> list = this.eventLogRepository.aggregateByDate(aggDt);

		// If the aggregate query returns no rows there is nothing to store, so the date is logged
		// at info level and the method returns.
		if (list == null || list.size() == 0) {
			if (logger.isInfoEnabled()) {
				logger.info(aggDt + " : 날짜별 데이터가 없어서 통계를 작성하지 않음");
			}

			return;
		}

		for (AggEventLog daily : list) {
			daily.setAggDt(aggDt);
			try {
				this.aggDailyEventLogRepository.insert(daily);
			} catch (Exception ex) {
				if (logger.isErrorEnabled()) {
					// The message names only the date, not the failing row. The exception is
					// rethrown so the caller sees the failure, and no later rows are inserted.
					logger.error("날짜별 통계 추가 실패 : " + aggDt);
				}
				throw ex;
			}
		}
	}
}
