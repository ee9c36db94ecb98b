/*
 * Runs DateUtil's format and parse calls from four threads at once and counts every result that
 * differs from what a SimpleDateFormat created for that call gives. Any shared formatter state
 * would show up as a nonzero count.
 */
package com.lorsatix.mplus.framework.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class DateUtilTest {

	@Test
	public void requestThreadsFormatAndParseAtTheSameTime() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<Integer>> results = new ArrayList<Future<Integer>>();
		for (int t = 0; t < 4; t++) {
			// The base and the step are both whole seconds, so parsing back from the
			// seconds-precision yyMMddHHmmss text must equal the original Date exactly.
			final Date date = new Date(1300000000000L + t * 123456789000L);
			final String text = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
			results.add(pool.submit(new Callable<Integer>() {
				@Override
				public Integer call() {
					int wrong = 0;
					for (int i = 0; i < 5000; i++) {
						if (!text.equals(DateUtil.convertYYYY_MM_DD_HH24_MM(date))
								|| !date.equals(DateUtil.convertYYMMDDHHMMSS(new SimpleDateFormat("yyMMddHHmmss").format(date)))) {
							wrong++;
						}
					}
					return wrong;
				}
			}));
		}
		for (Future<Integer> result : results) {
			// get waits for each thread to finish and rethrows any exception it threw.
			assertEquals(Integer.valueOf(0), result.get());
		}
		pool.shutdown();
	}
}
