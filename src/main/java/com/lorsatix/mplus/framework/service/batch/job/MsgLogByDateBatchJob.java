/*
 * Builds daily statistics of message send results for one date. The send-result log repository
 * aggregates aggDt, and each resulting row is dated and inserted through its aggregate repository.
 * The batch type is MSGLOG_BY_DATE.
 */
package com.lorsatix.mplus.framework.service.batch.job;

import com.lorsatix.mplus.framework.service.admin.agg.repository.AggMsgSendResultLogRepository;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggMsgSendResultLog;
import com.lorsatix.mplus.framework.service.admin.history.repository.MsgSendResultLogRepository;
import com.lorsatix.mplus.framework.service.batch.BatchType;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MsgLogByDateBatchJob extends BatchJob {

	private static final Logger logger = LoggerFactory.getLogger(MsgLogByDateBatchJob.class);

	private final MsgSendResultLogRepository logRepository;
	private final AggMsgSendResultLogRepository aggRepository;

	public MsgLogByDateBatchJob(MsgSendResultLogRepository history, AggMsgSendResultLogRepository agg) {
		super(BatchType.MSGLOG_BY_DATE);
		this.logRepository = history;
		this.aggRepository = agg;
	}

	@Override
	public void execute(Date aggDt) throws Exception {
		// The aggregated rows are read first; nothing is written until this query returns.
		List<AggMsgSendResultLog> list = this.logRepository.aggregateByDate(aggDt);

		if (list == null || list.size() == 0) {
			if (logger.isInfoEnabled()) {
				logger.info(aggDt + " : 날짜별 데이터가 없어서 통계를 작성하지 않음");
			}

			return;
		}

		for (AggMsgSendResultLog daily : list) {
			// Setting aggDt on each row ties the stored statistics to the requested date.
			daily.setAggDt(aggDt);
			try {
				this.aggRepository.insert(daily);
			} catch (Exception ex) {
				if (logger.isErrorEnabled()) {
					logger.error("날짜별 통계 추가 실패 : " + aggDt);
				}
				// Rethrowing ends the run at the first failing row, leaving later rows uninserted.
				throw ex;
			}
		}
	}
}
