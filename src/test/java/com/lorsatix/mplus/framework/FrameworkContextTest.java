/*
 * Starts the full context from test-context.xml and checks that it builds the menu resource
 * service, the API delegator and both log services. It then checks that the log service's worker
 * threads are running. After the context closes, each worker must stop within five seconds.
 */
package com.lorsatix.mplus.framework;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorsatix.mplus.framework.api.executor.ApiExecuteDelegator;
import com.lorsatix.mplus.framework.service.admin.log.LogService;
import com.lorsatix.mplus.framework.service.menu.MenuLocaleResourceService;

import org.junit.Test;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.test.util.ReflectionTestUtils;

public class FrameworkContextTest {

	@Test
	public void startsEveryBeanAndClosingEndsTheLogWorkers() throws Exception {
		GenericXmlApplicationContext context = new GenericXmlApplicationContext("classpath:test-context.xml");
		Thread[] workers;
		try {
			assertNotNull(context.getBean(MenuLocaleResourceService.class));
			assertNotNull(context.getBean(ApiExecuteDelegator.class));
			assertNotNull(context.getBean(LogService.class));
			// Fully qualified because the imported LogService is a different class in the admin
			// package.
			Object logService = context.getBean(com.lorsatix.mplus.framework.service.log.LogService.class);
			// A copy: destroy() empties the service's own array.
			workers = ((Thread[]) ReflectionTestUtils.getField(logService, "logWorker")).clone();
			assertTrue(workers.length > 0);
			for (Thread worker : workers) {
				assertTrue(worker.isAlive());
			}
		} finally {
			// Closing in finally shuts the context even when an assertion above fails.
			context.close();
		}
		// Runs only after close; join waits up to 5000 ms per thread before the alive check, and
		// the thread name labels any failure.
		for (Thread worker : workers) {
			worker.join(5000);
			assertFalse(worker.getName(), worker.isAlive());
		}
	}
}
