/*
 * Tests the session filter that keeps session attributes in an encrypted cookie instead of a
 * server session. It checks that contents are hidden and survive across requests, that tampering
 * empties the session and that nulls stay removed. It also checks that invalidation clears the
 * cookie, that a second device ends the first login and that admin paths skip wrapping. Most tests
 * go through the base's login and sessionUser, which send the session cookie back together with
 * the uuid device header. One test builds the filter's request wrapper directly to see the cookie
 * it writes.
 */
package com.lorsatix.mplus.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.lorsatix.mplus.framework.FrameworkConstants;
import com.lorsatix.mplus.framework.filter.InterContextHttpServletRequestWrapper;
import com.lorsatix.mplus.framework.service.ConfigureService;
import com.lorsatix.mplus.framework.service.CookieService;

import java.util.Calendar;
import java.util.TimeZone;

import javax.servlet.http.Cookie;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MvcResult;

public class SessionFilterTest extends ExampleWebTestBase {

	@Test
	public void sessionAttributesLiveInTheEncryptedCookie() throws Exception {
		Cookie cookie = login("filterUser", "d1");
		assertFalse(cookie.getValue().contains("filterUser"));
		assertEquals("filterUser", sessionUser(cookie, "d1"));
	}

	@Test
	public void aTamperedCookieGivesAnEmptySession() throws Exception {
		Cookie cookie = login("tamperUser", "d1");
		String value = cookie.getValue();
		// The last two characters become 00, or 11 if they already are 00, so the value always
		// changes.
		Cookie tampered = new Cookie(cookie.getName(), value.substring(0, value.length() - 2) + (value.endsWith("00") ? "11" : "00"));
		assertNull(sessionUser(tampered, "d1"));
	}

	@Test
	public void anAttributeSetToNullStaysRemovedOnTheNextRequest() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setCookies(login("nullUser", "d1"));
		request.addHeader("uuid", "d1");
		MockHttpServletResponse response = new MockHttpServletResponse();
		new InterContextHttpServletRequestWrapper(request, response, wac.getBean(ConfigureService.class), wac.getBean(CookieService.class))
				.getSession().setAttribute(FrameworkConstants.SESSION.USER_ID.getKey(), null);
		assertNull(sessionUser(cookie(response, FrameworkConstants.SESSION.USER.getKey()), "d1"));
	}

	@Test
	public void aCookieExpiringInTheHourAfterMidnightGmtIsDatedHour00() {
		Calendar halfPastMidnight = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		halfPastMidnight.add(Calendar.DAY_OF_MONTH, 1);
		halfPastMidnight.set(Calendar.HOUR_OF_DAY, 0);
		halfPastMidnight.set(Calendar.MINUTE, 30);
		// The number of seconds from now until 00:30 GMT tomorrow, which places the cookie's
		// expiry date in hour 00; the assertion prints the header if it fails.
		int expiry = (int) ((halfPastMidnight.getTimeInMillis() - System.currentTimeMillis()) / 1000);
		MockHttpServletResponse response = new MockHttpServletResponse();
		wac.getBean(CookieService.class).createCookie(new MockHttpServletRequest(), response, "MP_EXPIRY", "v", expiry);
		assertTrue(response.getHeader("Set-Cookie"), response.getHeader("Set-Cookie").contains(" 00:"));
	}

	@Test
	public void invalidateClearsTheSessionAndRemovesTheCookies() throws Exception {
		Cookie cookie = login("logoutUser", "d1");
		MvcResult result = mvc.perform(get("/logout.json").cookie(cookie).header("uuid", "d1")).andReturn();
		Cookie removed = cookie(result.getResponse(), cookie.getName());
		assertEquals("", removed.getValue());
		assertNull(sessionUser(removed, "d1"));
	}

	@Test
	public void aSecondLoginFromAnotherDeviceEndsTheFirst() throws Exception {
		Cookie first = login("twiceUser", "phone");
		mvc.perform(get("/notice.page").cookie(first).header("uuid", "phone")).andExpect(status().isOk());
		login("twiceUser", "tablet");
		// The first device's cookie is unchanged, but after the same user signs in on another
		// uuid, the filter answers 409 Conflict for it.
		mvc.perform(get("/notice.page").cookie(first).header("uuid", "phone")).andExpect(status().isConflict());
	}

	@Test
	public void adminRequestsAreForwardedUnwrapped() throws Exception {
		Cookie cookie = login("adminPathUser", "d1");
		// The filter forwards admin paths to the dispatcher, so MockMvc records a forward to the
		// same URI.
		MvcResult result = mvc.perform(get("/admin/index.page").cookie(cookie).header("uuid", "d1"))
				.andExpect(forwardedUrl("/admin/index.page")).andReturn();
		// A wrapped request would have read the session cookie and written it again.
		assertNull(cookie(result.getResponse(), FrameworkConstants.SESSION.USER.getKey()));
	}
}
