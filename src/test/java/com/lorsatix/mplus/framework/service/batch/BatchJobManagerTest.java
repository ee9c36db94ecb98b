/*
 * Checks the daily aggregation and withdrawal runs of a BatchJobManager built fresh from the
 * Spring context in each test. The aggregation test runs once with no source rows. It then seeds
 * the source tables with rows dated noon yesterday, adds a failing job and a recording job, runs
 * again and reads yesterday's row from each aggregate table. Last, it switches the aggBatchWork
 * flag off and checks that one more run leaves the recording job alone. The withdrawal test checks
 * that an added job runs once, with a past date.
 */
package com.lorsatix.mplus.framework.service.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorsatix.mplus.framework.FrameworkContextTestBase;
import com.lorsatix.mplus.framework.service.ConfigureService;
import com.lorsatix.mplus.framework.service.batch.job.BatchJob;
import com.lorsatix.mplus.framework.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.util.ReflectionTestUtils;

public class BatchJobManagerTest extends FrameworkContextTestBase {

	/**
	 * A plain subclass, as an application declares one.
	 */
	public static class PlainBatchJobManager extends BatchJobManager {
	}

	/**
	 * Records the dates it ran for, or fails when told to.
	 */
	private static class RecordingJob extends BatchJob {
		/**
		 * When true, execute throws before recording anything, so the job breaks partway through a
		 * batch.
		 */
		private final boolean fail;
		/**
		 * Holds each date passed to execute, in call order, for the test to read after the manager
		 * returns.
		 */
		private final List<Date> runs = new ArrayList<Date>();

		RecordingJob(boolean fail) {
			super(BatchType.EXT_VENDOR);
			this.fail = fail;
		}

		@Override
		public void execute(Date aggDt) throws Exception {
			if (fail) {
				throw new IllegalStateException("job failure");
			}
			runs.add(aggDt);
		}
	}

	private static final String[] AGG_TABLES = {"MP_AGG_ACCESS_DAILY", "MP_AGG_ACCESS_HOURLY", "MP_AGG_ACCESS",
			"MP_AGG_PLATFORM", "MP_AGG_EVENT_LOG", "MP_AGG_MSG", "MP_AGG_USER_REGISTER"};

	@Autowired
	private ApplicationContext context;
	@Autowired
	private ConfigureService configureService;

	@Test
	public void dailyAggregationWritesYesterdaysRowsAndSurvivesAFailingJob() {
		// createBean builds a new autowired instance on each call, so the jobs added in one test
		// never reach another test's manager.
		BatchJobManager manager = context.getAutowireCapableBeanFactory().createBean(PlainBatchJobManager.class);
		// No source rows exist yet, so this run must add no row for yesterday to any aggregate
		// table.
		manager.workAggregation();
		for (String table : AGG_TABLES) {
			assertEquals(table, 0, yesterdayRows(table));
		}

		// Oracle date arithmetic counts in days, so midnight today minus 1 plus 0.5 is noon
		// yesterday; that is why the hourly table later holds TIME_ORDER 12.
		String yesterday = "TRUNC(SYSDATE) - 1 + 0.5";
		db.update("INSERT INTO MP_ACCESS_HISTORY (HISTORY_SEQ, USER_ID, MENU_ID, MENU_NAME, PLATFORM_TYPE, ACCESS_DT) VALUES (701, 'u', 'm1', 'Menu', 'iOS', " + yesterday + ")");
		db.update("INSERT INTO MP_ACCESS_HISTORY (HISTORY_SEQ, USER_ID, MENU_ID, MENU_NAME, PLATFORM_TYPE, ACCESS_DT) VALUES (702, 'u', 'm1', 'Menu', 'Android', " + yesterday + ")");
		db.update("INSERT INTO MP_EVENT_LOG (LOG_SEQ, USER_ID, EVENT_NAME, LOG_DT) VALUES (701, 'u', 'beacon', " + yesterday + ")");
		db.update("INSERT INTO MNS_RECEIVER_RESULT (CONTENTS_SEQ, RECEIVER_ID, SUCCESS_YN, SEND_DT) VALUES (70, 'u', 'Y', " + yesterday + ")");
		db.update("INSERT INTO MNS_RECEIVER_RESULT (CONTENTS_SEQ, RECEIVER_ID, SUCCESS_YN, SEND_DT) VALUES (70, 'v', 'N', " + yesterday + ")");
		db.update("INSERT INTO MP_USER (USER_ID, USER_NAME, REGISTER_DT) VALUES ('batchUser', 'Batch', " + yesterday + ")");
		// The failing job is added before the recording one, so the recording job's run shows that
		// a thrown exception does not stop the jobs after it.
		RecordingJob failing = new RecordingJob(true);
		RecordingJob after = new RecordingJob(false);
		manager.addAggregationBatchJob(failing);
		manager.addAggregationBatchJob(after);
		manager.workAggregation();

		// The job must receive the same date that DateUtil.getStartDate(1) returns.
		assertEquals(DateUtil.getStartDate(1), after.runs.get(0));
		// Two access rows, iOS and Android, for the same user and menu give HIT_CNT 2, and the two
		// platforms give two MP_AGG_PLATFORM rows.
		assertEquals("2", yesterdayValue("HIT_CNT", "MP_AGG_ACCESS_DAILY"));
		assertEquals("12", yesterdayValue("TIME_ORDER", "MP_AGG_ACCESS_HOURLY"));
		assertEquals("2", yesterdayValue("HIT_CNT", "MP_AGG_ACCESS"));
		assertEquals(2, yesterdayRows("MP_AGG_PLATFORM"));
		assertEquals("beacon", yesterdayValue("EVENT_NAME", "MP_AGG_EVENT_LOG"));
		// One of the two receiver results is 'Y', so SUCCESS_CNT is 1.
		assertEquals("1", yesterdayValue("SUCCESS_CNT", "MP_AGG_MSG"));
		assertEquals("1", yesterdayValue("REG_CNT", "MP_AGG_USER_REGISTER"));

		// The finally block restores the flag on the autowired service, because leaving it false
		// would switch aggregation off for any later test that uses the same service.
		ReflectionTestUtils.setField(configureService, "aggBatchWork", false);
		try {
			manager.workAggregation();
		} finally {
			ReflectionTestUtils.setField(configureService, "aggBatchWork", true);
		}
		// The count is still one, so with the flag off workAggregation must not have called the
		// added jobs.
		assertEquals(1, after.runs.size());
	}

	@Test
	public void withdrawalRunsTheJobsAddedToIt() {
		BatchJobManager manager = context.getAutowireCapableBeanFactory().createBean(PlainBatchJobManager.class);
		RecordingJob withdrawal = new RecordingJob(false);
		manager.addWithdrawalBatchJob(withdrawal);
		manager.workWithdrawal();
		assertEquals(1, withdrawal.runs.size());
		// The date passed to a withdrawal job must lie in the past.
		assertTrue(withdrawal.runs.get(0).before(new Date()));
	}

	private String yesterdayValue(String column, String table) {
		// TRUNC drops the time of day, so any AGG_DT on yesterday's date matches.
		return db.queryForObject("SELECT " + column + " FROM " + table + " WHERE TRUNC(AGG_DT) = TRUNC(SYSDATE) - 1", String.class);
	}

	private int yesterdayRows(String table) {
		return db.queryForObject("SELECT COUNT(1) FROM " + table + " WHERE TRUNC(AGG_DT) = TRUNC(SYSDATE) - 1", Integer.class);
	}
}
