/*
 * Decides how the framework's authentication interceptor treats a request. It matches the URI
 * against the framework's Ant-style request patterns and extension patterns, and compares exact
 * page paths with the special-page entries. The predicates share only the matcher and keep no
 * other state, so the base class can call them in any order. Restoring the session is the one hook
 * with side effects: it reads the remember-me cookie under the controller's code and writes the
 * user id and name into the session before the request continues.
 */
package com.lorsatix.mplus.example;

import com.lorsatix.mplus.framework.FrameworkConstants;
import com.lorsatix.mplus.framework.FrameworkConstants.URI_REQUEST_EXT;
import com.lorsatix.mplus.framework.FrameworkConstants.URI_REQUEST_PATTERN;
import com.lorsatix.mplus.framework.FrameworkConstants.URI_SPECIAL_PAGE;
import com.lorsatix.mplus.framework.interceptor.AuthenticationInterceptor;
import com.lorsatix.mplus.framework.service.RememberMeService;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.AntPathMatcher;

/**
 * Answers the framework's questions about a request from its URI patterns and special pages, and
 * restores a session from the remember-me cookie.
 */
public class ExampleAuthenticationInterceptor extends AuthenticationInterceptor {

	/**
	 * One AntPathMatcher is shared by all the pattern predicates below; it keeps no state between
	 * calls.
	 */
	private final AntPathMatcher matcher = new AntPathMatcher();

	@Autowired
	private RememberMeService rememberMeService;

	@Override
	protected boolean isRequestByAdmin(String requestUri) {
		return matcher.match(URI_REQUEST_PATTERN.ADMIN.getPattern(), requestUri);
	}

	@Override
	protected boolean isRequestByExternal(String requestUri) {
		return matcher.match(URI_REQUEST_EXT.EXT.getPattern(), requestUri);
	}

	@Override
	protected boolean isRequestForLogin(String requestUri) {
		return matcher.match(URI_REQUEST_PATTERN.LOGIN.getPattern(), requestUri);
	}

	@Override
	protected boolean isRequestForLogout(String requestUri) {
		return matcher.match(URI_REQUEST_PATTERN.LOGOUT.getPattern(), requestUri);
	}

	@Override
	protected boolean isRequestForAjax(String requestUri) {
		return matcher.match(URI_REQUEST_EXT.JSON.getPattern(), requestUri);
	}

	@Override
	protected boolean isRequestForPage(String requestUri) {
		return matcher.match(URI_REQUEST_EXT.PAGE.getPattern(), requestUri);
	}

	@Override
	protected String getAdminLoginPageUrl() {
		return URI_SPECIAL_PAGE.ADMIN_LOGIN.getPage();
	}

	/**
	 * A linear scan over the special pages with exact string equality, so a page with anything
	 * appended, such as a query string, does not count as forced.
	 */
	@Override
	protected boolean isForcedRedirectPage(String page) {
		for (URI_SPECIAL_PAGE special : URI_SPECIAL_PAGE.values()) {
			if (special.getPage().equals(page)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean isIndexPage(String requestUri) {
		return matcher.match(URI_REQUEST_PATTERN.INDEX.getPattern(), requestUri);
	}

	/**
	 * Uses exact equality, unlike the pattern predicates above, so only the hospital page path
	 * itself matches and its sub-paths do not.
	 */
	@Override
	protected boolean isHospitalList(String requestUri) {
		return URI_SPECIAL_PAGE.HOSPITAL.getPage().equals(requestUri);
	}

	@Override
	protected boolean isHelpPage(String requestUri) {
		return URI_SPECIAL_PAGE.HELP.getPage().equals(requestUri);
	}

	/**
	 * A remember-me cookie that restores (user id, user name) logs the user in again; the request
	 * goes on either way.
	 */
	@Override
	protected Map<String, Boolean> restoreSession(HttpServletRequest request, HttpServletResponse response) {
		Map<String, Boolean> result = new HashMap<String, Boolean>();
		String[] values = rememberMeService.restore(request, response, ExampleController.REMEMBER_ME_CODE);
		// A null result, or any count other than two, leaves the session untouched and reports
		// that nothing was restored.
		boolean restored = values != null && values.length == 2;
		if (restored) {
			request.getSession().setAttribute(FrameworkConstants.SESSION.USER_ID.getKey(), values[0]);
			request.getSession().setAttribute(FrameworkConstants.SESSION.USER_NAME.getKey(), values[1]);
		}
		result.put(KEY_AUTH_YN, restored);
		result.put(KEY_NEXT_PROCESS, true);
		return result;
	}
}
