/*
 * Covers the exception resolver's choice of view and message, and the remember-me cookie's round
 * trip. The resolver tests call resolveException directly with mock requests. The remember-me
 * tests create a cookie, read it back from the Set-Cookie header with the base's cookie helper and
 * restore from it, both directly and through a full sign-in. The cookie name throughout is the
 * controller's code EX followed by MCRM.
 */
package com.lorsatix.mplus.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.lorsatix.mplus.framework.FrameworkConstants;
import com.lorsatix.mplus.framework.exception.MPlusAuthException;
import com.lorsatix.mplus.framework.service.RememberMeService;

import java.util.Arrays;

import javax.servlet.http.Cookie;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.web.servlet.ModelAndView;

public class ResolverAndRememberMeTest extends ExampleWebTestBase {

	@Autowired
	private ExampleExceptionResolver resolver;
	@Autowired
	private RememberMeService rememberMeService;

	@Test
	public void pagesGetTheErrorViewAndAjaxOrExtRequestsTheJsonView() {
		ModelAndView page = resolver.resolveException(new MockHttpServletRequest("GET", "/notice.page"),
				new MockHttpServletResponse(), null, new IllegalStateException("boom"));
		// A plain page request gets the error view, and the generic 500 code resolves to this
		// English text.
		assertEquals("error", page.getViewName());
		assertEquals("An error occurred while processing the request.", page.getModel().get("msg"));

		MockHttpServletRequest ajax = new MockHttpServletRequest("GET", "/notice.page");
		ajax.addHeader("X-Requested-With", "XMLHttpRequest");
		// The X-Requested-With header marks the request as ajax, so the same .page URI gets the
		// json view; a .ext URI gets it without the header.
		assertEquals("jsonView", resolver.resolveException(ajax, new MockHttpServletResponse(), null, new IllegalStateException()).getViewName());
		ModelAndView ext = resolver.resolveException(new MockHttpServletRequest("GET", "/partner/call.ext"),
				new MockHttpServletResponse(), null, new IllegalStateException());
		assertEquals("jsonView", ext.getViewName());
	}

	@Test
	public void anAuthErrorNamesTheNextPage() throws Exception {
		Cookie cookie = login("resolverUser", "d1");
		MvcResult result = mvc.perform(get("/nothing.page").param("menuId", "nothing").cookie(cookie).header("uuid", "d1")).andReturn();
		assertEquals("error", result.getModelAndView().getViewName());
		// For an auth error the model also names /login.page as the next page and gives the
		// exception's simple class name as its type.
		assertEquals("/login.page", result.getModelAndView().getModel().get("nextPage"));
		assertEquals(MPlusAuthException.class.getSimpleName(), result.getModelAndView().getModel().get("type"));
		assertEquals("The request is not allowed.", result.getModelAndView().getModel().get("msg"));
	}

	@Test
	public void rememberMeRestoresItsValuesAndDropsACookieThatDoesNotDecrypt() {
		MockHttpServletResponse created = new MockHttpServletResponse();
		rememberMeService.create(new MockHttpServletRequest(), created, "EX", "kim", "Kim");
		Cookie cookie = cookie(created, "EXMCRM");
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setCookies(cookie);
		assertEquals(Arrays.asList("kim", "Kim"), Arrays.asList(rememberMeService.restore(request, new MockHttpServletResponse(), "EX")));

		MockHttpServletRequest bad = new MockHttpServletRequest();
		// A value that does not decrypt restores nothing, and the service answers by resetting the
		// cookie to an empty value in the response.
		bad.setCookies(new Cookie("EXMCRM", "00AA"));
		MockHttpServletResponse response = new MockHttpServletResponse();
		assertNull(rememberMeService.restore(bad, response, "EX"));
		assertEquals("", cookie(response, "EXMCRM").getValue());
	}

	@Test
	public void theRememberMeCookieSignsTheUserInAgain() throws Exception {
		MvcResult login = mvc.perform(get("/loginProc.json").param("userId", "rememberedUser").param("userName", "R")
				.param("rememberMe", "Y").header("uuid", "d1")).andReturn();
		Cookie remember = cookie(login.getResponse(), "EXMCRM");
		// Only the remember-me cookie is sent, with no session cookie, so getting menu info for
		// the login-only mypage shows that restoreSession signed the user in again.
		MvcResult page = mvc.perform(get("/mypage.page").param("menuId", "mypage").cookie(remember).header("uuid", "d1")).andReturn();
		assertEquals("mypage", ((com.lorsatix.mplus.framework.service.admin.menu.repository.dao.Menu) page.getRequest()
				.getAttribute(FrameworkConstants.MODEL_MENU_INFO)).getMenuId());
	}
}
