package com.lorsatix.mplus.example;

import com.lorsatix.mplus.framework.service.batch.BatchJobManager;

/**
 * The framework's daily aggregation jobs, with no jobs of the example's own.
 */
public class ExampleBatchJobManager extends BatchJobManager {
}
