package com.lorsatix.mplus.framework;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorsatix.mplus.framework.api.executor.ApiExecuteDelegator;
import com.lorsatix.mplus.framework.service.admin.log.LogService;
import com.lorsatix.mplus.framework.service.menu.MenuLocaleResourceService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.context.support.GenericXmlApplicationContext;

public class FrameworkContextTest {

	@Test
	public void startsEveryBeanAndClosingEndsTheLogWorkers() throws Exception {
		GenericXmlApplicationContext context = new GenericXmlApplicationContext("classpath:test-context.xml");
		List<Thread> workers = logWorkers();
		try {
			assertNotNull(context.getBean(MenuLocaleResourceService.class));
			assertNotNull(context.getBean(ApiExecuteDelegator.class));
			assertNotNull(context.getBean(LogService.class));
			assertNotNull(context.getBean(com.lorsatix.mplus.framework.service.log.LogService.class));
			assertFalse(workers.isEmpty());
			for (Thread worker : workers) {
				assertTrue(worker.isAlive());
			}
		} finally {
			context.close();
		}
		for (Thread worker : workers) {
			worker.join(5000);
			assertFalse(worker.getName(), worker.isAlive());
		}
	}

	private List<Thread> logWorkers() {
		List<Thread> list = new ArrayList<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().startsWith("logWorker_")) {
				list.add(t);
			}
		}
		return list;
	}
}
