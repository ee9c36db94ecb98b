/*
 * Drives the authentication interceptor through full requests on the web test base. It covers the
 * anonymous redirect to login, the menus and menu info placed in request attributes, auth errors
 * for unknown menus, admin gating and forced pages. Each test signs in its own user id through the
 * base's login, so one test's session cookie never stands in for another's. The last test reads
 * access-history rows from the database and polls for them, since the test waits for the row
 * rather than expecting it at once.
 */
package com.lorsatix.mplus.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.lorsatix.mplus.framework.FrameworkConstants;
import com.lorsatix.mplus.framework.exception.MPlusAuthException;
import com.lorsatix.mplus.framework.filter.InterContextCipher;
import com.lorsatix.mplus.framework.service.admin.menu.repository.dao.Menu;

import java.util.List;
import java.util.Locale;

import javax.servlet.http.Cookie;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.handler.MappedInterceptor;

import javax.sql.DataSource;

public class InterceptorTest extends ExampleWebTestBase {

	@Test
	public void aPageThatNeedsLoginSendsAnAnonymousUserToTheLoginPage() throws Exception {
		// The original path goes into returnUrl URL-encoded, with "/" becoming %2F, followed by
		// the menuId, so login can return to the same menu.
		mvc.perform(get("/mypage.page").param("menuId", "mypage"))
				.andExpect(redirectedUrl("http://localhost:8080/login.page?returnUrl=%2Fmypage.page&menuId=mypage"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aSignedInUserGetsMenusAndMenuInfo() throws Exception {
		Cookie cookie = login("menuUser", "d1");
		MvcResult index = mvc.perform(get("/index.page").cookie(cookie).header("uuid", "d1").locale(Locale.ENGLISH)).andReturn();
		List<Menu> main = (List<Menu>) index.getRequest().getAttribute(FrameworkConstants.MODEL_MAIN_MENU);
		// Three main menus in English, the second being the controller's mypage menu under its
		// English name.
		assertEquals(3, main.size());
		assertEquals("My page", main.get(1).getMenuName());

		MvcResult guide = mvc.perform(get("/guide.page").param("menuId", "guide").cookie(cookie).header("uuid", "d1")).andReturn();
		// For the guide menu the navi list starts at its first step, and the menu info is the
		// guide menu itself.
		assertEquals("guideStep", ((List<Menu>) guide.getRequest().getAttribute(FrameworkConstants.MODEL_NAVI_MENU)).get(0).getMenuId());
		assertEquals("guide", ((Menu) guide.getRequest().getAttribute(FrameworkConstants.MODEL_MENU_INFO)).getMenuId());
		assertNotNull(guide.getRequest().getAttribute(FrameworkConstants.MODEL_SIDE_MENU));
	}

	@Test
	public void anUnknownMenuForASignedInUserIsAnAuthError() throws Exception {
		Cookie cookie = login("unknownMenuUser", "d1");
		MvcResult result = mvc.perform(get("/nothing.page").param("menuId", "nothing").cookie(cookie).header("uuid", "d1")).andReturn();
		// The exception resolver handles the error, so it shows up as the resolved exception
		// instead of being thrown out of perform.
		assertTrue(result.getResolvedException() instanceof MPlusAuthException);
	}

	@Test
	public void adminRequestsWithoutAdminSessionAreRefused() throws Exception {
		// In the container the filter forwards admin requests to the dispatcher, whose interceptor decides.
		HandlerInterceptor interceptor = null;
		// Picks the example interceptor out of the mapped interceptors registered in the context.
		for (MappedInterceptor mapped : wac.getBeansOfType(MappedInterceptor.class).values()) {
			if (mapped.getInterceptor() instanceof ExampleAuthenticationInterceptor) {
				interceptor = mapped.getInterceptor();
			}
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The handler argument is null because the decision rests on the URI alone: a page request
		// gets false plus a redirect to the admin login page, while the json request below throws.
		assertFalse(interceptor.preHandle(new MockHttpServletRequest("GET", "/admin/index.page"), response, null));
		assertEquals("http://localhost:8080/admin/login.page", response.getRedirectedUrl());
		try {
			interceptor.preHandle(new MockHttpServletRequest("GET", "/admin/users.json"), new MockHttpServletResponse(), null);
			fail();
		} catch (MPlusAuthException expected) {
		}

		MockHttpSession session = new MockHttpSession();
		// A separate MockMvc without the session filter, so admin login writes into the mock
		// session directly, as the container session does after the filter forwards the request.
		MockMvcBuilders.webAppContextSetup(wac).build().perform(get("/admin/login.json").param("userId", "admin").session(session));
		MockHttpServletRequest admin = new MockHttpServletRequest("GET", "/admin/users.json");
		admin.setSession(session);
		assertTrue(interceptor.preHandle(admin, new MockHttpServletResponse(), null));
	}

	@Test
	public void aForcedPageIsWhereTheUserIsSent() throws Exception {
		login("forcedUser", "d1");
		String page = FrameworkConstants.URI_SPECIAL_PAGE.CHANGE_MY_PWD.getPage();
		// A cookie built with the inter-context cipher replaces the real session cookie, giving a
		// session whose forced page is the change-password page.
		Cookie forced = new Cookie(FrameworkConstants.SESSION.USER.getKey(), InterContextCipher.encrypt(
				"{\"MP_USER_ID\":\"forcedUser\",\"MP_USER_FORCED_PAGE\":\"" + page + "\"}"));
		// Whatever page is requested, the user is redirected to the forced page, and the query
		// carries menuId as the string null.
		mvc.perform(get("/notice.page").param("menuId", "notice").cookie(forced).header("uuid", "d1"))
				.andExpect(redirectedUrl("http://localhost:8080" + page + "?menuId=null"));
	}

	@Test
	public void requestLoggingWritesAnAccessRowForMenusThatAggregate() throws Exception {
		JdbcTemplate db = new JdbcTemplate(wac.getBean(DataSource.class));
		Cookie cookie = login("loggedUser", "d1");
		// An iPhone Safari user agent, which is expected to be recorded as platform iOS and
		// browser Safari.
		String iphone = "Mozilla/5.0 (iPhone; CPU iPhone OS 17_0 like Mac OS X) AppleWebKit/605.1.15 Version/17.0 Mobile Safari/604.1";
		mvc.perform(get("/guide.page").param("menuId", "guide").cookie(cookie).header("uuid", "d1").header("User-Agent", iphone));
		mvc.perform(get("/notice.page").param("menuId", "notice").cookie(cookie).header("uuid", "d1").header("User-Agent", iphone));

		String sql = "SELECT COUNT(1) FROM MP_ACCESS_HISTORY WHERE USER_ID = 'loggedUser' AND MENU_ID = ? AND PLATFORM_TYPE = 'iOS' AND BROWSER_VALUE = 'Safari'";
		int rows = 0;
		// Polls up to 100 times, 50 ms apart (about five seconds), until the notice row appears;
		// the guide query afterwards must still find zero rows.
		for (int i = 0; i < 100 && rows == 0; i++) {
			Thread.sleep(50);
			rows = db.queryForObject(sql, Integer.class, "notice");
		}
		assertEquals(1, rows);
		assertEquals(Integer.valueOf(0), db.queryForObject(sql, Integer.class, "guide"));
	}
}
