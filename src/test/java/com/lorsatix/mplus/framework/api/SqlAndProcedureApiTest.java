/*
 * Runs APIs saved through ApiTestSupport via ApiExecuteDelegator. SQL APIs return a row count, one
 * row map or a row list, according to their result type. A mismatched result type or an unknown
 * URL raises MPlusApiServiceException. Procedure APIs call a database function by bare or
 * schema-qualified name, and a four-part name is refused. loaded() fills a cache that keeps
 * serving an API after its row is deleted.
 */
package com.lorsatix.mplus.framework.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lorsatix.mplus.framework.api.executor.ApiExecuteDelegator;
import com.lorsatix.mplus.framework.exception.MPlusApiServiceException;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.Api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class SqlAndProcedureApiTest extends ApiTestSupport {

	@Autowired
	private ApiExecuteDelegator delegator;

	@Test
	@SuppressWarnings("unchecked")
	public void sqlApisReadAndWriteThroughTheNamedDataSource() {
		// Named parameters such as :userId and :userName bind from the keys of the map passed to
		// execute.
		saveApi("/sqlapi/", "add", "SQL", "POST", "INT", "INSERT INTO MP_USER (USER_ID, USER_NAME) VALUES (:userId, :userName)");
		saveApi("/sqlapi/", "rename", "SQL", "PUT", "INT", "UPDATE MP_USER SET USER_NAME = :userName WHERE USER_ID = :userId");
		saveApi("/sqlapi/", "drop", "SQL", "DELETE", "INT", "DELETE FROM MP_USER WHERE USER_ID = :userId");
		saveApi("/sqlapi/", "one", "SQL", "GET", "MAP", "SELECT USER_ID, USER_NAME FROM MP_USER WHERE USER_ID = :userId");
		saveApi("/sqlapi/", "list", "SQL", "GET", "LIST", "SELECT USER_ID FROM MP_USER WHERE USER_ID LIKE 'sqlApi%' ORDER BY USER_ID");

		// An INT result is the affected-row count: one inserted row gives 1.
		assertEquals(1, delegator.execute("/sqlapi/add", user("sqlApi1", "One")));
		delegator.execute("/sqlapi/add", user("sqlApi2", "Two"));
		assertEquals(1, delegator.execute("/sqlapi/rename", user("sqlApi1", "Renamed")));
		// A MAP result keys each column as the database names it, so the new name is under
		// USER_NAME.
		Map<String, Object> one = (Map<String, Object>) delegator.execute("/sqlapi/one", user("sqlApi1", null));
		assertEquals("Renamed", one.get("USER_NAME"));
		// The LIKE pattern matches sqlApi1 and sqlApi2, so 2 rows now, and 1 after sqlApi2 is
		// dropped below.
		assertEquals(2, ((List<?>) delegator.execute("/sqlapi/list", null)).size());
		assertEquals(1, delegator.execute("/sqlapi/drop", user("sqlApi2", null)));
		assertEquals(1, ((List<?>) delegator.execute("/sqlapi/list", null)).size());
		// A MAP query that finds no row yields null rather than throwing.
		assertEquals(null, delegator.execute("/sqlapi/one", user("sqlApi2", null)));
	}

	@Test
	public void unknownApisAndInvalidResultTypesAreRefused() {
		// A DELETE saved with result type LIST; the test expects execute to refuse it.
		saveApi("/sqlapi/", "badType", "SQL", "POST", "LIST", "DELETE FROM MP_USER WHERE USER_ID = :userId");
		try {
			delegator.execute("/sqlapi/badType", user("nobody", null));
			fail();
		} catch (MPlusApiServiceException expected) {
		}
		try {
			// No API is saved under this URL.
			delegator.execute("/sqlapi/missing", null);
			fail();
		} catch (MPlusApiServiceException expected) {
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void proceduresAreCalledByNameAndBySchemaAndName() {
		// Registers MPLUS_VERSIONS through CREATE ALIAS as a Java-backed database function that
		// returns two rows, v1 then v2. IF NOT EXISTS lets a later run against the same database
		// skip the creation.
		db.execute("CREATE ALIAS IF NOT EXISTS MPLUS_VERSIONS AS $$ java.sql.ResultSet versions(java.sql.Connection conn) "
				+ "throws java.sql.SQLException { return conn.createStatement().executeQuery("
				+ "\"SELECT 'v1' AS NAME FROM DUAL UNION ALL SELECT 'v2' FROM DUAL\"); } $$");
		// Procedure APIs carry no query text; the target name is set afterwards and the API saved
		// again.
		Api byName = saveApi("/procapi/", "byName", "PROCEDURE", "GET", "LIST", null);
		byName.setTargetName("MPLUS_VERSIONS");
		apiService.save(byName);
		Api bySchema = saveApi("/procapi/", "bySchema", "PROCEDURE", "GET", "LIST", null);
		bySchema.setTargetName("PUBLIC.MPLUS_VERSIONS");
		apiService.save(bySchema);
		Api fourParts = saveApi("/procapi/", "fourParts", "PROCEDURE", "GET", "LIST", null);
		// A name with four dotted parts, one more than schema and name; the test expects it to be
		// refused.
		fourParts.setTargetName("A.B.C.D");
		apiService.save(fourParts);

		for (String url : new String[] {"/procapi/byName", "/procapi/bySchema"}) {
			Map<String, Object> out = (Map<String, Object>) delegator.execute(url, null);
			// A procedure result is a map whose first value holds the rows, so the test reads that
			// value without knowing its key.
			List<Map<String, Object>> rows = (List<Map<String, Object>>) out.values().iterator().next();
			assertEquals(2, rows.size());
			assertEquals("v2", rows.get(1).get("NAME"));
		}
		try {
			delegator.execute("/procapi/fourParts", null);
			fail();
		} catch (MPlusApiServiceException expected) {
		}
	}

	@Test
	public void loadedReloadsTheCacheWithSavedApis() {
		saveApi("/cacheapi/", "cached", "SQL", "GET", "LIST", "SELECT 1 AS ONE FROM DUAL");
		// loaded() reads the saved APIs into the delegator. Deleting the MP_API row directly
		// afterwards shows that execute is then served from that cache.
		delegator.loaded();
		db.update("DELETE FROM MP_API WHERE REQ_URL_ADDR = 'cached'");
		// SELECT 1 FROM DUAL gives exactly one row.
		assertEquals(1, ((List<?>) delegator.execute("/cacheapi/cached", null)).size());
	}

	private Map<String, Object> user(String userId, String userName) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", userId);
		map.put("userName", userName);
		return map;
	}
}
