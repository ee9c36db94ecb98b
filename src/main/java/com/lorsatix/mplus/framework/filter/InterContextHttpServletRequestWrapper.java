/*
 * Request wrapper that creates one InterContextHttpSession in its constructor and returns it in
 * place of the container session for the rest of the request.
 */
package com.lorsatix.mplus.framework.filter;

import com.lorsatix.mplus.framework.service.ConfigureService;
import com.lorsatix.mplus.framework.service.CookieService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class InterContextHttpServletRequestWrapper extends HttpServletRequestWrapper {

	private final HttpSession httpSession;

	public InterContextHttpServletRequestWrapper(HttpServletRequest request, HttpServletResponse response, 
			ConfigureService configureService,  CookieService cookieService) {
		super(request);
		// request.getSession() creates a container session if none exists yet, and the replacement
		// takes its servlet context from it.
		httpSession = new InterContextHttpSession(request.getSession().getServletContext(), request, response, configureService, cookieService);
	}

	@Override
	public HttpSession getSession() {
		return this.httpSession;
	}

	@Override
	public HttpSession getSession(boolean create) {
		// The create flag is ignored, so callers get the replacement session even when they pass
		// false, and never null.
		return this.httpSession;
	}

}
