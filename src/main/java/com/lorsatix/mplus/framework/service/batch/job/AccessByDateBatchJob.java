/*
 * Builds daily access statistics for one date. The access history repository aggregates the
 * records for aggDt, and each resulting row is stamped with that date and inserted through the
 * daily aggregate repository. The constructor fixes the batch type to ACCESS_BY_DATE through
 * BatchJob.
 */
package com.lorsatix.mplus.framework.service.batch.job;

import com.lorsatix.mplus.framework.service.admin.agg.repository.AggAccessDailyRepository;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggAccessDaily;
import com.lorsatix.mplus.framework.service.admin.history.repository.AccessHistoryRepository;
import com.lorsatix.mplus.framework.service.batch.BatchType;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccessByDateBatchJob extends BatchJob {

	private static final Logger logger = LoggerFactory.getLogger(AccessByDateBatchJob.class);

	private final AccessHistoryRepository accRepository;
	private final AggAccessDailyRepository aggDailyRepository;

	public AccessByDateBatchJob(AccessHistoryRepository history, AggAccessDailyRepository agg) {
		super(BatchType.ACCESS_BY_DATE);
		this.accRepository = history;
		this.aggDailyRepository = agg;
	}

	@Override
	public void execute(Date aggDt) throws Exception {
		List<AggAccessDaily> list = this.accRepository.aggregateByDate(aggDt);

		if (list == null || list.size() == 0) {
			if (logger.isInfoEnabled()) {
				logger.info(aggDt + " : 날짜별 데이터가 없어서 통계를 작성하지 않음");
			}

			return;
		}

		for (AggAccessDaily daily : list) {
			// The row is given the requested aggDt, whatever the aggregate query filled in, so
			// every stored row carries that date.
			daily.setAggDt(aggDt);
			try {
				this.aggDailyRepository.insert(daily);
			} catch (Exception ex) {
				if (logger.isErrorEnabled()) {
					logger.error("날짜별 통계 추가 실패 : " + aggDt);
				}
				// Rethrowing stops the loop at the first failed insert. Rows already inserted
				// before it are not removed by this method.
				throw ex;
			}
		}
	}
}
