/*
 * Builds daily user-registration statistics for one date. A single repository both aggregates
 * aggDt and inserts the resulting dated rows. The batch type is USER_REGISTER_BY_DATE.
 */
package com.lorsatix.mplus.framework.service.batch.job;

import com.lorsatix.mplus.framework.service.admin.agg.repository.AggUserRegisterRepository;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggUserRegister;
import com.lorsatix.mplus.framework.service.batch.BatchType;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserRegisterByDateBatchJob extends BatchJob {

	private static final Logger logger = LoggerFactory.getLogger(UserRegisterByDateBatchJob.class);

	/**
	 * Unlike the other jobs' repository fields this one is not final, yet it is assigned only in
	 * the constructor.
	 */
	private AggUserRegisterRepository repository;

	public UserRegisterByDateBatchJob(AggUserRegisterRepository repository) {
		super(BatchType.USER_REGISTER_BY_DATE);
		this.repository = repository;
	}

	@Override
	public void execute(Date aggDt) throws Exception {
		List<AggUserRegister> list = this.repository.aggregateByDate(aggDt);

		if (list == null || list.size() == 0) {
			if (logger.isInfoEnabled()) {
				logger.info(aggDt + " : 날짜별 데이터가 없어서 통계를 작성하지 않음");
			}

			return;
		}

		for (AggUserRegister daily : list) {
			daily.setAggDt(aggDt);
			try {
				this.repository.insert(daily);
			} catch (Exception ex) {
				if (logger.isErrorEnabled()) {
					logger.error("날짜별 통계 추가 실패 : " + aggDt);
				}
				// The first insert failure is logged with the date and rethrown, which ends the
				// loop.
				throw ex;
			}
		}
	}
}
