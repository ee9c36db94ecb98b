/*
 * Tests ApiCallService through a subclass whose HTTP calls run the delegator in the same process.
 * SQL calls wrap the result in a response map and return columns in camel case. A static method on
 * Converters, named after the URL, can change each row. Lists are cut at a maxCount, with an extra
 * message when rows are dropped. HTTP results are shaped into one object or a list, and a shape
 * the result cannot take raises MPlusApiServiceException.
 */
package com.lorsatix.mplus.framework.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.lorsatix.mplus.framework.api.executor.ApiExecuteDelegator;
import com.lorsatix.mplus.framework.exception.MPlusApiServiceException;
import com.lorsatix.mplus.framework.api.ApiTestSupport;
import com.lorsatix.mplus.framework.util.ResponseUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

public class ApiCallServiceTest extends ApiTestSupport {

	/**
	 * An application's subclass: HTTP calls go through the delegator, conversions are found on
	 * Converters.
	 */
	public static class TestApiCallService extends ApiCallService {
		public TestApiCallService() {
			// Passes the class whose static methods are looked up as conversions.
			super(Converters.class);
		}

		@Override
		protected Map<String, Object> callHttp(ApiExecuteDelegator apiDelegator, String apiUrl, Map<String, Object> reqMap) {
			// Wraps the delegator's result under the "result" key, the response map shape the HTTP
			// shaping methods read.
			return ResponseUtil.wrapResultMap(apiDelegator.execute(apiUrl, reqMap));
		}
	}

	/**
	 * Conversion methods are named after the API URL with "/" as "_".
	 */
	public static class Converters {
		/**
		 * The name is "/callapi/converted" with each slash turned into an underscore. The method
		 * reads N from the row it is given, so the row with N = 2 becomes the label "#2".
		 */
		public static Map<String, Object> _callapi_converted(Map<String, Object> row) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("label", "#" + row.get("N"));
			return map;
		}
	}

	@Autowired
	private ApplicationContext context;
	@Autowired
	private ApiExecuteDelegator delegator;

	@Test
	@SuppressWarnings("unchecked")
	public void sqlResultsAreWrappedConvertedAndCutAtMaxCount() {
		String rows = "SELECT 1 AS N, 'a' AS ROW_NAME FROM DUAL UNION ALL SELECT 2, 'b' FROM DUAL UNION ALL SELECT 3, 'c' FROM DUAL";
		saveApi("/callapi/", "rows", "SQL", "GET", "LIST", rows);
		saveApi("/callapi/", "converted", "SQL", "GET", "LIST", rows);
		saveApi("/callapi/", "single", "SQL", "GET", "MAP", "SELECT 7 AS N, 'x' AS ROW_NAME FROM DUAL");
		// createBean builds a new autowired instance of the subclass without registering it in the
		// context.
		TestApiCallService service = context.getAutowireCapableBeanFactory().createBean(TestApiCallService.class);

		// A null maxCount lists every row, 3 here.
		List<Map<String, Object>> list = (List<Map<String, Object>>) service.callSqlForList(delegator, "/callapi/rows", params(null)).get("result");
		assertEquals(3, list.size());
		// The column ROW_NAME comes back under the key rowName.
		assertEquals("a", list.get(0).get("rowName"));

		// maxCount "2" keeps the first 2 of 3 rows and sets extraMsg; the second kept row has N =
		// 2, so its label is "#2".
		Map<String, Object> cut = service.callSqlForList(delegator, "/callapi/converted", params("2"));
		list = (List<Map<String, Object>>) cut.get("result");
		assertEquals(2, list.size());
		assertEquals("#2", list.get(1).get("label"));
		assertEquals("Only part of the list is shown.", cut.get("extraMsg"));
		// maxCount "5" exceeds the 3 rows, so nothing is cut and no extraMsg is set.
		assertNull(service.callSqlForList(delegator, "/callapi/rows", params("5")).get("extraMsg"));

		Map<String, Object> single = (Map<String, Object>) service.callSqlForObject(delegator, "/callapi/single", params(null)).get("result");
		assertEquals("x", single.get("rowName"));
		try {
			// Asking for a single object from a three-row LIST API is refused.
			service.callSqlForObject(delegator, "/callapi/rows", params(null));
			fail();
		} catch (MPlusApiServiceException expected) {
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void httpResultsComeThroughTheSubclassAndAreShapedAsObjectOrList() {
		// An SQL API serves as the far end, because callHttp in this subclass runs it through the
		// delegator.
		saveApi("/callapi/", "http", "SQL", "GET", "MAP", "SELECT 9 AS N FROM DUAL");
		saveApi("/callapi/", "httpCount", "SQL", "POST", "INT", "UPDATE MP_USER SET USER_NAME = USER_NAME WHERE 1 = 0");
		TestApiCallService service = context.getAutowireCapableBeanFactory().createBean(TestApiCallService.class);

		Map<String, Object> object = (Map<String, Object>) service.callHttpForObject(delegator, "/callapi/http", params(null)).get("result");
		assertEquals(9, ((Number) object.get("N")).intValue());
		// The single MAP result is turned into a one-item list.
		List<Map<String, Object>> list = (List<Map<String, Object>>) service.callHttpForList(delegator, "/callapi/http", params(null)).get("result");
		assertEquals(1, list.size());
		try {
			// An INT row count can't be shaped as a list, so this call must throw.
			service.callHttpForList(delegator, "/callapi/httpCount", params(null));
			fail();
		} catch (MPlusApiServiceException expected) {
		}
	}

	private Map<String, Object> params(String maxCount) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The key is stored even when its value is null.
		map.put("maxCount", maxCount);
		return map;
	}
}
