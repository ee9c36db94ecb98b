/*
 * Checks the aggregate statistics services. Rows are added per day through each service's add, or
 * seeded into the source tables with raw SQL. They are then read back by date range and compared
 * with the sums, groupings and counts the queries produce. The range is passed as
 * epoch-millisecond strings built from two fixed days that all the tests share. The
 * registered-info test compares counts before and after its inserts, and the last test checks that
 * blank range or key arguments are refused.
 */
package com.lorsatix.mplus.framework.service.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lorsatix.mplus.framework.FrameworkContextTestBase;
import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.agg.AggAccessDailyService;
import com.lorsatix.mplus.framework.service.admin.agg.AggAccessHourlyService;
import com.lorsatix.mplus.framework.service.admin.agg.AggEventLogService;
import com.lorsatix.mplus.framework.service.admin.agg.AggMenuService;
import com.lorsatix.mplus.framework.service.admin.agg.AggMsgSendResultLogService;
import com.lorsatix.mplus.framework.service.admin.agg.AggPlatformService;
import com.lorsatix.mplus.framework.service.admin.agg.AggUserPlatformService;
import com.lorsatix.mplus.framework.service.admin.agg.AggUserRegisterService;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggAccessDaily;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggAccessHourly;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggDailyMsgSendErrorLog;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggEventLog;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggMenu;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggPlatform;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggUserRegister;
import com.lorsatix.mplus.framework.util.DateUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Aggregate rows dated 40 and 41 days ago, a span no other test writes.
 */
public class AggStatisticsServicesTest extends FrameworkContextTestBase {

	@Autowired
	private AggAccessDailyService dailyService;
	@Autowired
	private AggAccessHourlyService hourlyService;
	@Autowired
	private AggEventLogService eventLogService;
	@Autowired
	private AggMsgSendResultLogService msgService;
	@Autowired
	private AggUserPlatformService userPlatformService;
	@Autowired
	private AggMenuService menuService;
	@Autowired
	private AggPlatformService platformService;
	@Autowired
	private AggUserRegisterService userRegisterService;

	/**
	 * DateUtil.getStartDate(41) and getStartDate(40) give the two days the class comment names.
	 * strDate and endDate are their getTime() values as strings, the form the find methods take.
	 */
	private final Date day1 = DateUtil.getStartDate(41);
	private final Date day2 = DateUtil.getStartDate(40);
	private final String strDate = String.valueOf(day1.getTime());
	private final String endDate = String.valueOf(day2.getTime());

	@Test
	public void accessStatisticsAreSummedByWeekdayHourMenuAndPlatform() {
		// The loop iterates these same two Date objects, so the reference comparison day == day1
		// picks out the first day.
		for (Date day : new Date[] {day1, day2}) {
			AggAccessDaily daily = new AggAccessDaily();
			daily.setAggDt(day);
			daily.setWeekOrder(day == day1 ? "1" : "2");
			daily.setHitCnt(3L);
			dailyService.add(daily);
			AggAccessHourly hourly = new AggAccessHourly();
			hourly.setAggDt(day);
			hourly.setTimeOrder("09");
			hourly.setHitCnt(4L);
			hourlyService.add(hourly);
			AggMenu menu = new AggMenu();
			menu.setAggDt(day);
			menu.setMenuId("statMenu");
			menu.setHitCnt(5L);
			menuService.add(menu);
			AggPlatform platform = new AggPlatform();
			platform.setAggDt(day);
			platform.setPlatformType(day == day1 ? "iOS" : "Android");
			platform.setHitCnt(day == day1 ? 1L : 6L);
			platformService.add(platform);
		}

		// The two daily rows carry different weekOrder values, 1 and 2, and come back as two rows.
		assertEquals(2, dailyService.findByWeek(strDate, endDate).size());
		// Both hourly rows share time order 09, so they fold into one row with 4 + 4 = 8 hits. The
		// menu rows likewise sum to 5 + 5 = 10.
		List<AggAccessHourly> hours = hourlyService.findByHour(strDate, endDate);
		assertEquals(1, hours.size());
		assertEquals(Long.valueOf(8), hours.get(0).getHitCnt());
		assertEquals(Long.valueOf(10), menuService.findByDate(strDate, endDate).get(0).getHitCnt());
		// iOS has 1 hit on day1 and Android has 6 on day2; the test expects two rows with Android
		// first.
		List<AggPlatform> platforms = platformService.findByDate(strDate, endDate);
		assertEquals("Android", platforms.get(0).getPlatformType());
		assertEquals(2, platforms.size());
	}

	@Test
	public void eventMessageAndRegistrationStatisticsAreListed() {
		for (Date day : new Date[] {day1, day2}) {
			AggEventLog event = new AggEventLog();
			event.setAggDt(day);
			event.setEventName("statEvent");
			event.setHitCnt(2L);
			eventLogService.add(event);
			AggUserRegister register = new AggUserRegister();
			register.setAggDt(day);
			register.setRegCnt(7L);
			userRegisterService.add(register);
		}
		// Unlike the hourly hits, event rows with the same name come back one per day rather than
		// summed.
		assertEquals(2, eventLogService.findEventByDate("statEvent", strDate, endDate).size());
		assertEquals(2, userRegisterService.findByDate(strDate, endDate).size());

		// Four send results dated 40 days back: two TIMEOUT failures, one NO_TOKEN failure and one
		// success with no error type.
		db.update("INSERT INTO MNS_RECEIVER_RESULT (CONTENTS_SEQ, RECEIVER_ID, SUCCESS_YN, ERROR_TYPE, SEND_DT) VALUES (60, 'a', 'N', 'TIMEOUT', TRUNC(SYSDATE) - 40)");
		db.update("INSERT INTO MNS_RECEIVER_RESULT (CONTENTS_SEQ, RECEIVER_ID, SUCCESS_YN, ERROR_TYPE, SEND_DT) VALUES (60, 'b', 'N', 'TIMEOUT', TRUNC(SYSDATE) - 40)");
		db.update("INSERT INTO MNS_RECEIVER_RESULT (CONTENTS_SEQ, RECEIVER_ID, SUCCESS_YN, ERROR_TYPE, SEND_DT) VALUES (60, 'c', 'N', 'NO_TOKEN', TRUNC(SYSDATE) - 40)");
		db.update("INSERT INTO MNS_RECEIVER_RESULT (CONTENTS_SEQ, RECEIVER_ID, SUCCESS_YN, SEND_DT) VALUES (60, 'd', 'Y', TRUNC(SYSDATE) - 40)");
		// Grouping by error type gives two rows whose failure counts add up to 2 + 1 = 3; the
		// successful send is not counted.
		List<AggDailyMsgSendErrorLog> errors = msgService.findByErrorType(DateUtil.convertYYYY_MM_DD(day2));
		assertEquals(2, errors.size());
		long failures = 0;
		for (AggDailyMsgSendErrorLog error : errors) {
			failures += error.getFailCnt();
		}
		assertEquals(3, failures);
	}

	@Test
	public void registeredInfoCountsTokensUsersAndValidUsers() {
		// Counts are compared as differences from a snapshot taken first, so rows already in the
		// tables don't affect the result.
		Map<String, Long> before = userPlatformService.getRegisteredInfo();
		db.update("INSERT INTO MNS_RECEIVER_DEVICE (RECEIVER_ID, DEVICE_TOKEN_ID, PLATFORM_TYPE) VALUES ('devA', 't1', 'iOS')");
		db.update("INSERT INTO MNS_RECEIVER_DEVICE (RECEIVER_ID, DEVICE_TOKEN_ID, PLATFORM_TYPE) VALUES ('devA', 't2', 'Android')");
		// devB has no token and no MP_USER row. The expected increases are two tokens (the null
		// token is not counted), one user and one valid user, with devA the only receiver given an
		// MP_USER row.
		db.update("INSERT INTO MNS_RECEIVER_DEVICE (RECEIVER_ID, DEVICE_TOKEN_ID, PLATFORM_TYPE) VALUES ('devB', NULL, 'iOS')");
		db.update("INSERT INTO MP_USER (USER_ID, USER_NAME) VALUES ('devA', 'Device A')");
		Map<String, Long> after = userPlatformService.getRegisteredInfo();
		assertEquals(2, after.get("registeredTokenCnt") - before.get("registeredTokenCnt"));
		assertEquals(1, after.get("totalUserCnt") - before.get("totalUserCnt"));
		assertEquals(1, after.get("validUserCnt") - before.get("validUserCnt"));
	}

	@Test
	public void anEmptyParameterIsRefused() {
		try {
			dailyService.findByWeek("", endDate);
			fail();
		} catch (MPlusServiceException expected) {
		}
		try {
			eventLogService.findEventByDate("", strDate, endDate);
			fail();
		} catch (MPlusServiceException expected) {
		}
		try {
			msgService.findByErrorType(null);
			fail();
		} catch (MPlusServiceException expected) {
		}
	}
}
