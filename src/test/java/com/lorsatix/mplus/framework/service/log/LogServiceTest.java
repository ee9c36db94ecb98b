/*
 * Checks that logs handed to LogService reach their tables through its background workers. It also
 * checks that a LogWorker is still found in a hash set after startBean and stopBean. Writing
 * happens off the test thread, so each count is polled rather than read once.
 */
package com.lorsatix.mplus.framework.service.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorsatix.mplus.framework.FrameworkContextTestBase;
import com.lorsatix.mplus.framework.service.admin.history.repository.dao.AccessHistory;
import com.lorsatix.mplus.framework.service.admin.history.repository.dao.EventLog;
import com.lorsatix.mplus.framework.service.admin.history.repository.dao.LoginHistory;
import com.lorsatix.mplus.framework.service.log.type.LogJob;
import com.lorsatix.mplus.framework.service.log.type.LogType;
import com.lorsatix.mplus.framework.types.queue.SharedQueue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class LogServiceTest extends FrameworkContextTestBase {

	@Autowired
	private LogService logService;

	@Test
	public void queuedLogsAreWrittenByTheWorkers() throws Exception {
		LoginHistory login = new LoginHistory();
		login.setUserId("worker");
		login.setRememberMeYn("N");
		AccessHistory access = new AccessHistory();
		access.setUserId("worker");
		access.setMenuId("workerMenu");
		EventLog event = new EventLog();
		event.setUserId("worker");
		event.setEventName("workerEvent");

		// addLog only queues the entry, and the row appears once a worker takes the job, which is
		// why the checks below poll.
		logService.addLog(LogType.LOGIN_HISTORY, login);
		logService.addLog(LogType.MENU_ACCESS, access);
		logService.addLog(LogType.BEACON_EVENT, event);

		assertEquals(1, waitForRow("SELECT COUNT(1) FROM MP_LOGIN_HISTORY WHERE USER_ID = 'worker'"));
		assertEquals(1, waitForRow("SELECT COUNT(1) FROM MP_ACCESS_HISTORY WHERE MENU_ID = 'workerMenu'"));
		assertEquals(1, waitForRow("SELECT COUNT(1) FROM MP_EVENT_LOG WHERE EVENT_NAME = 'workerEvent'"));
	}

	@Test
	public void aStoppedWorkerIsStillFoundInTheSetThatHoldsIt() {
		LogWorker worker = new LogWorker("heldWorker", new SharedQueue<LogJob>("held"));
		worker.startBean();
		Set<LogWorker> workers = new HashSet<LogWorker>();
		workers.add(worker);
		// Stopping the worker after adding it to the set checks that its hashCode and equals do
		// not depend on whether it is running; otherwise contains would look in the wrong bucket
		// and miss it.
		worker.stopBean();
		assertTrue(workers.contains(worker));
	}

	private int waitForRow(String countSql) throws InterruptedException {
		int count = 0;
		// Polls up to 100 times with a 50 ms sleep between tries, about five seconds in all, and
		// returns 0 if the row never appears.
		for (int i = 0; i < 100 && count == 0; i++) {
			count = db.queryForObject(countSql, Integer.class);
			if (count == 0) {
				Thread.sleep(50);
			}
		}
		return count;
	}
}
