/*
 * Base class for the aggregation jobs: each subclass fixes its BatchType at construction and
 * implements execute for a single aggregation date.
 */
package com.lorsatix.mplus.framework.service.batch.job;

import com.lorsatix.mplus.framework.service.batch.BatchType;

import java.util.Date;

import org.springframework.transaction.annotation.Transactional;

public abstract class BatchJob {

	private final BatchType batchType;

	public BatchJob(BatchType batchType) {
		this.batchType = batchType;
	}

	public BatchType getBatchType() {
		return this.batchType;
	}

	/**
	 * Declares transactional settings on mplusTransactionManager, rolling back for any Exception,
	 * checked ones included.
	 */
	@Transactional(value = "mplusTransactionManager", rollbackFor = Exception.class)
	public abstract void execute(Date aggDt) throws Exception;
}
