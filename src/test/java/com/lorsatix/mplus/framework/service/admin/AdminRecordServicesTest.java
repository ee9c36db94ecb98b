/*
 * Runs the admin record services against the Spring context and database supplied by
 * FrameworkContextTestBase, using its db field for raw SQL setup and its page helper for paging
 * parameters. Each test seeds rows through a service or with direct inserts. It then reads them
 * back through the same or another service and checks counts, ordering and field values. Searches
 * return a map, and the tests unpack its totalCount and data entries. Failure paths are checked by
 * expecting MPlusServiceException from the call.
 */
package com.lorsatix.mplus.framework.service.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lorsatix.mplus.framework.FrameworkContextTestBase;
import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.agreement.AgreementService;
import com.lorsatix.mplus.framework.service.admin.agreement.repository.dao.Agreement;
import com.lorsatix.mplus.framework.service.admin.log.LogService;
import com.lorsatix.mplus.framework.service.admin.manager.ManagerService;
import com.lorsatix.mplus.framework.service.admin.manager.repository.dao.Manager;
import com.lorsatix.mplus.framework.service.admin.push.PushFormService;
import com.lorsatix.mplus.framework.service.admin.push.repository.dao.PushForm;
import com.lorsatix.mplus.framework.service.admin.telno.TelNoService;
import com.lorsatix.mplus.framework.service.admin.telno.repository.dao.TelNo;
import com.lorsatix.mplus.framework.service.admin.userAttr.UserAttrService;
import com.lorsatix.mplus.framework.service.admin.userAttr.repository.dao.UserAttr;
import com.lorsatix.mplus.framework.service.admin.version.VersionService;
import com.lorsatix.mplus.framework.service.admin.version.repository.dao.Version;
import com.lorsatix.mplus.framework.service.log.type.LogType;
import com.lorsatix.mplus.framework.service.mobile.user.MpLoginInfoService;
import com.lorsatix.mplus.framework.service.mobile.user.UserAuthService;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class AdminRecordServicesTest extends FrameworkContextTestBase {

	@Autowired
	private UserAttrService userAttrService;
	@Autowired
	private AgreementService agreementService;
	@Autowired
	private ManagerService managerService;
	@Autowired
	private PushFormService pushFormService;
	@Autowired
	private TelNoService telNoService;
	@Autowired
	private VersionService versionService;
	@Autowired
	private LogService adminLogService;
	@Autowired
	private UserAuthService userAuthService;
	@Autowired
	private MpLoginInfoService mpLoginInfoService;

	@Test
	public void userAttributesAreSavedSearchedAndRenumberedOnRemoval() {
		// Three rows for one user, with orders 1 to 3, each tied to a different hospital (h1, h2,
		// h3), so the hospital later shows which row ended up at a given order.
		for (int order = 1; order <= 3; order++) {
			UserAttr attr = new UserAttr();
			attr.setAddedNode(true);
			attr.setUserId("uaUser");
			attr.setUserAttrOrder(order);
			attr.setHospitalId("h" + order);
			userAttrService.save(attr);
		}
		Map<String, Object> params = page(0, 10);
		params.put("userId", "uaUser");
		Map<String, Object> result = userAttrService.findListByAttrCondiction(params);
		assertEquals(3, result.get("totalCount"));

		// Removing order 2 when the last order is 3 is expected to close the gap: the row that
		// held order 3 (h3) moves to 2, which is why a search for order 2 afterwards finds h3
		// rather than nothing.
		UserAttr second = new UserAttr();
		second.setUserId("uaUser");
		second.setUserAttrOrder(2);
		second.setLastOrder(3);
		userAttrService.removeUserAttr(second);

		params.put("userAttrOrder", 2);
		// Rows in data come back as maps keyed by field name, not as UserAttr objects.
		List<?> rows = (List<?>) userAttrService.findListByAttrCondiction(params).get("data");
		assertEquals("h3", ((Map<?, ?>) rows.get(0)).get("hospitalId"));
	}

	@Test
	public void genericServicesSaveAndPageTheirRecords() {
		for (int i = 1; i <= 3; i++) {
			Manager manager = new Manager();
			manager.setUserId("manager" + i);
			manager.setUserName("Manager " + i);
			managerService.save(manager);
			TelNo telNo = new TelNo();
			telNo.setTelValue("02-000-000" + i);
			telNo.setTelnoOrder(i);
			telNoService.add(telNo);
		}
		// Saving a Manager whose userId already exists updates that record rather than adding a
		// fourth, as the totalCount of 3 below confirms.
		Manager renamed = new Manager();
		renamed.setUserId("manager1");
		renamed.setUserName("Renamed");
		managerService.save(renamed);
		assertEquals("Renamed", managerService.get(renamed).getUserName());
		// With page(1, 1), totalCount still reports all three managers while data holds a single
		// row, so the count ignores the page window.
		Map<String, Object> managers = managerService.getPagingData(page(1, 1));
		assertEquals(3, managers.get("totalCount"));
		assertEquals(1, ((List<?>) managers.get("data")).size());
		assertEquals(3, telNoService.getPagingData(page(0, 10)).get("totalCount"));

		Agreement agreement = new Agreement();
		agreement.setAgreementId("terms");
		agreement.setAgreementCl("text");
		agreement.setNewYn("Y");
		agreementService.add(agreement);
		// The agreement is read back from getList before the change, so save and get work from the
		// stored record's values with only newYn altered.
		Agreement saved = agreementService.getList().get(0);
		saved.setNewYn("N");
		agreementService.save(saved);
		assertEquals("N", agreementService.get(saved).getNewYn());

		PushForm form = new PushForm();
		form.setFormId("welcome");
		form.setUseYn("Y");
		// Unlike agreements and phone numbers, the push form goes in through save rather than add
		// and is still counted as a new record.
		pushFormService.save(form);
		assertEquals(1, pushFormService.getPagingData(page(0, 10)).get("totalCount"));
		assertEquals("Y", pushFormService.get(form).getUseYn());
	}

	@Test
	public void latestVersionPrefersTheAppStoreAndNeedsAPlatform() {
		// Before any version exists, the lookup yields null rather than throwing.
		assertNull(versionService.getLastedVersion("iOS"));
		versionService.add(version("iOS", "InHouse", 3));
		// The AppStore build has the lower order (2 against 3), yet the lookup is expected to
		// return it, so the certificate type outranks the order. Android has only an InHouse
		// build, so its order 5 is returned.
		versionService.add(version("iOS", "AppStore", 2));
		versionService.add(version("Android", "InHouse", 5));
		assertEquals("AppStore", versionService.getLastedVersion("iOS").getCertType());
		assertEquals(Integer.valueOf(5), versionService.getLastedVersion("Android").getVersionOrder());
		try {
			// An empty platform is refused with MPlusServiceException, unlike a platform with no
			// rows, which gives null.
			versionService.getLastedVersion("");
			fail();
		} catch (MPlusServiceException expected) {
		}
	}

	@Test
	public void adminLogsArePagedNewestFirst() {
		db.update("INSERT INTO MP_LOG (LOG_TYPE, USER_ID, TITLE, CREATE_DT) VALUES ('ADMIN', 'a', 'old', SYSDATE - 1)");
		db.update("INSERT INTO MP_LOG (LOG_TYPE, USER_ID, TITLE, CREATE_DT) VALUES ('ADMIN', 'a', 'new', SYSDATE)");
		// The OTHER row is also dated now, so only the logType filter keeps it out of the count of
		// 2.
		db.update("INSERT INTO MP_LOG (LOG_TYPE, USER_ID, TITLE, CREATE_DT) VALUES ('OTHER', 'a', 'other', SYSDATE)");
		Map<String, Object> params = page(0, 10);
		params.put("logType", "ADMIN");
		Map<String, Object> result = adminLogService.getPagingData(params);
		assertEquals(2, result.get("totalCount"));
		// The newer ADMIN row, dated SYSDATE against SYSDATE - 1, is expected first.
		assertEquals("new", ((List<com.lorsatix.mplus.framework.service.admin.log.repository.dao.Log>) result.get("data")).get(0).getTitle());
	}

	@Test
	public void mobileUsersGetTheirAuthsAndTheirDeviceUuid() {
		db.update("INSERT INTO MP_USER_ATTR (USER_ATTR_SEQ, USER_ATTR_ORDER, USER_ID, HOSPITAL_ID, DUTY_ID) VALUES (800, 1, 'mobileUser', 'hx', 'dx')");
		// byHospital adds on the user's hospital hx. byDuty adds on the user's duty dx but also
		// has a minus row on hospital hx, which matches the user too. The test expects only
		// byHospital back, so a matching minus row removes an auth that an add row granted.
		db.update("INSERT INTO MP_AUTH_ATTR (AUTH_ATTR_SEQ, AUTH_ID, AUTH_TYPE, AUTH_ATTR_TYPE, AUTH_ATTR_ID) VALUES (800, 'byHospital', 'add', 'hospital', 'hx')");
		db.update("INSERT INTO MP_AUTH_ATTR (AUTH_ATTR_SEQ, AUTH_ID, AUTH_TYPE, AUTH_ATTR_TYPE, AUTH_ATTR_ID) VALUES (801, 'byDuty', 'add', 'duty', 'dx')");
		db.update("INSERT INTO MP_AUTH_ATTR (AUTH_ATTR_SEQ, AUTH_ID, AUTH_TYPE, AUTH_ATTR_TYPE, AUTH_ATTR_ID) VALUES (802, 'byDuty', 'minus', 'hospital', 'hx')");
		assertEquals(1, userAuthService.getAuthAttrListByAuthId("mobileUser", 1L).size());
		assertEquals("byHospital", userAuthService.getAuthAttrListByAuthId("mobileUser", 1L).get(0).getAuthId());
		assertEquals(Integer.valueOf(1), userAuthService.getUserAttrCount("mobileUser"));

		// The first uuid stored for a user reports true. A second call for the same user replaces
		// the stored uuid instead of keeping the first.
		assertTrue(mpLoginInfoService.insertUuid("mobileUser", "device-1"));
		mpLoginInfoService.insertUuid("mobileUser", "device-2");
		assertEquals("device-2", mpLoginInfoService.getUuid("mobileUser"));
		// A null uuid stored first is later overwritten by a real one, and getUuid returns that
		// one.
		mpLoginInfoService.insertUuid("noDeviceUser", null);
		mpLoginInfoService.insertUuid("noDeviceUser", "device-3");
		assertEquals("device-3", mpLoginInfoService.getUuid("noDeviceUser"));
		try {
			// A user with no stored login info makes getUuid throw rather than return null.
			mpLoginInfoService.getUuid("nobody");
			fail();
		} catch (MPlusServiceException expected) {
		}
	}

	/**
	 * Builds an unsaved Version with a fixed app name; only platform, certificate type and order
	 * vary between calls.
	 */
	private Version version(String platform, String certType, int order) {
		Version version = new Version();
		version.setPlatformType(platform);
		version.setCertType(certType);
		version.setAppName("app");
		version.setVersionOrder(order);
		return version;
	}
}
