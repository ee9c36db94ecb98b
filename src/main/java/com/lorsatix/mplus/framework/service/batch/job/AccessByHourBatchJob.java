/*
 * Builds hourly access statistics for one date. The access history repository aggregates aggDt
 * into per-hour rows, and each row gets aggDt stamped on it before the hourly aggregate repository
 * inserts it. The batch type is fixed to ACCESS_BY_HOUR.
 */
package com.lorsatix.mplus.framework.service.batch.job;

import com.lorsatix.mplus.framework.service.admin.agg.repository.AggAccessHourlyRepository;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggAccessHourly;
import com.lorsatix.mplus.framework.service.admin.history.repository.AccessHistoryRepository;
import com.lorsatix.mplus.framework.service.batch.BatchType;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccessByHourBatchJob extends BatchJob {

	private static final Logger logger = LoggerFactory.getLogger(AccessByHourBatchJob.class);

	private final AccessHistoryRepository accRepository;
	private final AggAccessHourlyRepository aggHourlyRepository;

	public AccessByHourBatchJob(AccessHistoryRepository history, AggAccessHourlyRepository acc) {
		super(BatchType.ACCESS_BY_HOUR);
		this.accRepository = history;
		this.aggHourlyRepository = acc;
	}

	@Override
	public void execute(Date aggDt) throws Exception {
		List<AggAccessHourly> list = this.accRepository.aggregateByHour(aggDt);

		// A null list and an empty list are treated alike: an info line is logged and nothing is
		// inserted.
		if (list == null || list.size() == 0) {
			if (logger.isInfoEnabled()) {
				logger.info(aggDt + " : 시간별 데이터가 없어서 통계를 작성하지 않음");
			}

			return;
		}

		for (AggAccessHourly hourly : list) {
			hourly.setAggDt(aggDt);
			try {
				this.aggHourlyRepository.insert(hourly);
			} catch (Exception ex) {
				if (logger.isErrorEnabled()) {
					// The failing row's time order goes into the log so it shows which hour's
					// insert broke. The exception then propagates and the remaining rows are not
					// attempted.
					logger.error("시간별 통계 추가 실패 : " + aggDt + ". " + hourly.getTimeOrder() + "시. ");
				}
				throw ex;
			}
		}
	}
}
