/*
 * Builds per-platform access statistics for one date from the access history. Each row returned by
 * the platform aggregate query is dated and stored through the platform aggregate repository. The
 * batch type is ACCESS_BY_PLATFORM.
 */
package com.lorsatix.mplus.framework.service.batch.job;

import com.lorsatix.mplus.framework.service.admin.agg.repository.AggPlatformRepository;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggPlatform;
import com.lorsatix.mplus.framework.service.admin.history.repository.AccessHistoryRepository;
import com.lorsatix.mplus.framework.service.batch.BatchType;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccessByPlatformBatchJob extends BatchJob {

	private static final Logger logger = LoggerFactory.getLogger(AccessByPlatformBatchJob.class);

	private final AccessHistoryRepository accRepository;
	private final AggPlatformRepository aggPlatformRepository;

	public AccessByPlatformBatchJob(AccessHistoryRepository history, AggPlatformRepository agg) {
		super(BatchType.ACCESS_BY_PLATFORM);
		this.accRepository = history;
		this.aggPlatformRepository = agg;
	}

	@Override
	public void execute(Date aggDt) throws Exception {
		List<AggPlatform> list = this.accRepository.aggregateByPlatform(aggDt);

		// The isInfoEnabled guard avoids building the message string when info logging is off. In
		// this branch the run ends with no rows written.
		if (list == null || list.size() == 0) {
			if (logger.isInfoEnabled()) {
				logger.info(aggDt + " : 플랫폼별 데이터가 없어서 통계를 작성하지 않음");
			}

			return;
		}

		for (AggPlatform platform : list) {
			// The date is stamped before the insert so the row is stored under the requested date.
			platform.setAggDt(aggDt);
			try {
				this.aggPlatformRepository.insert(platform);
			} catch (Exception ex) {
				if (logger.isErrorEnabled()) {
					logger.error("플랫폼별 통계 추가 실패 : " + aggDt + ". " + platform.getPlatformType());
				}
				// Propagates the original exception, and rows after the failed one are never
				// attempted.
				throw ex;
			}
		}
	}
}
