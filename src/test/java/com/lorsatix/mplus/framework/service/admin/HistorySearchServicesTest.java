/*
 * Checks the login-history and push-result searches. They take a start and end date as
 * epoch-millisecond strings, an optional user id and a paging map from the base class's page
 * helper, and return a map with totalCount and data. Rows are written through the service or with
 * raw SQL, and are moved or dated so that only the intended ones fall inside the searched range.
 * Missing dates and a non-numeric contents sequence are expected to raise MPlusServiceException.
 */
package com.lorsatix.mplus.framework.service.admin;

import static org.junit.Assert.assertEquals;

import com.lorsatix.mplus.framework.FrameworkContextTestBase;
import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.history.LoginHistoryService;
import com.lorsatix.mplus.framework.service.admin.history.repository.dao.LoginHistory;
import com.lorsatix.mplus.framework.service.admin.push.MsgMappingService;
import com.lorsatix.mplus.framework.service.admin.push.repository.dao.DetailMsg;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class HistorySearchServicesTest extends FrameworkContextTestBase {

	/**
	 * One day in milliseconds, used to build the search window back from the current time.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	@Autowired
	private LoginHistoryService loginHistoryService;
	@Autowired
	private MsgMappingService msgMappingService;

	@Test
	@SuppressWarnings("unchecked")
	public void loginHistoryIsSearchedByDateForOneUserOrAllWithPaging() {
		for (String user : new String[] {"histA", "histA", "histA", "histB"}) {
			LoginHistory history = new LoginHistory();
			history.setUserId(user);
			loginHistoryService.add(history);
		}
		// Moved to a day of their own, away from the rows other tests write today.
		db.update("UPDATE MP_LOGIN_HISTORY SET LOGIN_DT = SYSDATE - 20 WHERE USER_ID IN ('histA', 'histB')");
		// Dated ten days back, this extra histA row lies outside the 21-to-19-day window and must
		// not be counted.
		db.update("INSERT INTO MP_LOGIN_HISTORY (LOGIN_SEQ, USER_ID, LOGIN_DT) VALUES (900, 'histA', SYSDATE - 10)");
		String endDate = String.valueOf(System.currentTimeMillis() - 19 * DAY);
		String strDate = String.valueOf(System.currentTimeMillis() - 21 * DAY);

		// histA has three rows in the window; with page(1, 10), data holds two of them while
		// totalCount stays 3.
		Map<String, Object> forUser = loginHistoryService.findByDate(strDate, endDate, "histA", page(1, 10));
		assertEquals(3, forUser.get("totalCount"));
		assertEquals(2, ((List<LoginHistory>) forUser.get("data")).size());

		Map<String, Object> sorted = page(0, 1);
		sorted.put("sort", Collections.singletonList(sort("userId", "desc")));
		// An empty user id searches all four rows, and sorting userId descending makes histB the
		// first row returned.
		Map<String, Object> all = loginHistoryService.findByDate(strDate, endDate, "", sorted);
		assertEquals(4, all.get("totalCount"));
		assertEquals("histB", ((List<LoginHistory>) all.get("data")).get(0).getUserId());
		// A sort entry with a null direction is still accepted and leaves the count at 4.
		sorted.put("sort", Collections.singletonList(sort("userId", null)));
		assertEquals(4, loginHistoryService.findByDate(strDate, endDate, "", sorted).get("totalCount"));

		// The two-argument overload returns a plain list of every row in the window, without
		// paging.
		assertEquals(4, loginHistoryService.findByDate(strDate, endDate).size());
	}

	@Test(expected = MPlusServiceException.class)
	public void loginHistorySearchRefusesAMissingDate() {
		loginHistoryService.findByDate(null, "1", "histA", page(0, 10));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void pushResultsAreSearchedByDateAndInDetail() {
		db.update("INSERT INTO MP_MNS_MSGMAPPING (USER_ID, CONTENTS_SEQ, FORM_ID, MESSAGE_VALUE, LOG_DT) VALUES ('pushA', 7, 'f', 'one', SYSDATE)");
		db.update("INSERT INTO MP_MNS_MSGMAPPING (USER_ID, CONTENTS_SEQ, FORM_ID, MESSAGE_VALUE, LOG_DT) VALUES ('pushA', 8, 'f', 'two', SYSDATE)");
		db.update("INSERT INTO MP_MNS_MSGMAPPING (USER_ID, CONTENTS_SEQ, FORM_ID, MESSAGE_VALUE, LOG_DT) VALUES ('pushB', 9, 'f', 'three', SYSDATE)");
		// Two send results for contents 7 and pushA, one success and one TIMEOUT failure, are what
		// the detail lookup lists.
		db.update("INSERT INTO MNS_RECEIVER_RESULT (CONTENTS_SEQ, RECEIVER_ID, DEVICE_TOKEN_ID, PLATFORM_TYPE, SUCCESS_YN) VALUES (7, 'pushA', 't1', 'iOS', 'Y')");
		db.update("INSERT INTO MNS_RECEIVER_RESULT (CONTENTS_SEQ, RECEIVER_ID, DEVICE_TOKEN_ID, PLATFORM_TYPE, SUCCESS_YN, ERROR_TYPE) VALUES (7, 'pushA', 't2', 'Android', 'N', 'TIMEOUT')");
		String today = String.valueOf(System.currentTimeMillis());

		Map<String, Object> forUser = msgMappingService.findByDate(today, today, "pushA", page(0, 10));
		assertEquals(2, forUser.get("totalCount"));
		// A null user id drops the user filter, so all three of today's mapping rows count.
		assertEquals(3, msgMappingService.findByDate(today, today, null, page(0, 10)).get("totalCount"));

		List<DetailMsg> detail = msgMappingService.findForDetail("7", "pushA");
		assertEquals(2, detail.size());
	}

	@Test(expected = MPlusServiceException.class)
	public void pushDetailRefusesANonNumericContentsSeq() {
		msgMappingService.findForDetail("seven", "pushA");
	}

	/**
	 * Builds one sort entry in the field/dir shape that the search reads from the sort list.
	 */
	private Map<String, Object> sort(String field, String dir) {
		Map<String, Object> sort = new HashMap<String, Object>();
		sort.put("field", field);
		sort.put("dir", dir);
		return sort;
	}
}
