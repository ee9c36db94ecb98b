/*
 * Reads, writes and expires cookies for a servlet request. Lookups scan the request's cookies by
 * name and domain. Writes take their path and domain from the request and configuration, and build
 * the Set-Cookie header text by hand. Deletion reuses the write path with an empty value and zero
 * lifetime, and removeAllCookie applies it to each request cookie that carries the session prefix.
 */
package com.lorsatix.mplus.framework.service;

import com.lorsatix.mplus.framework.FrameworkConstants;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Cookie 유틸리티 서비스
 */
@Component
public class CookieService {
	protected static Logger logger = LoggerFactory.getLogger(CookieService.class);
	
	@Autowired
	private ConfigureService configureService;

	/**
	 * Returns the first cookie named name, or null when there are no cookies, name is null or
	 * empty, or nothing matches. A cookie with a null domain matches on name alone; otherwise its
	 * domain must also equal domain.
	 */
	private Cookie getSessionCookie(HttpServletRequest request, String domain, String name) {
		Cookie[] cookies = request.getCookies();
		// if no cookies, return null
		if ((cookies == null) || (name == null) || (name.length() == 0)) {
			return null;
		}
		Cookie cookie = null;

		for (Cookie c : cookies) {
			String d = c.getDomain();
			String n = c.getName();

			// if domain or name is null and name equals, set cookie
			if ((d == null) || (n == null)) {
				if ((d == null) && (n != null) && (n.equals(name))) {
					cookie = c;
					break;
				}
				// else check if name and domain equals
			} else if ((d.equals(domain)) && (n.equals(name))) {
				cookie = c;
				break;
			}
		}

		return cookie;
	}

	public String getCookieValue(HttpServletRequest request, String name) {
		Cookie cookie = this.getSessionCookie(request, request.getServerName(), name);
		String value = null;
		if (cookie != null) {
			value = cookie.getValue();
		}

		return value;
	}

	/**
	 * 지정한 쿠기를 생성
	 * @param request
	 * @param response
	 * @param name 쿠기명
	 * @param value 쿠기값
	 * @param expiry 유효시간
	 */
	public void createCookie(HttpServletRequest request, HttpServletResponse response, String name, String value, int expiry) {
		Cookie sesCookie = new Cookie(name, value);
		if(configureService.isCookieIncludePath()) {
			// An empty context path falls back to "/", so an application at the root gets Path=/
			// while one under "/app" gets Path=/app.
			sesCookie.setPath(StringUtils.defaultIfEmpty(request.getContextPath(), "/"));
		} else {
			sesCookie.setPath("/");
		}
		
		// On localhost the domain is empty, so getCookieString writes no Domain attribute.
		sesCookie.setDomain(this.getCookieDomain(request));
		sesCookie.setMaxAge(expiry);

		// Adding when a header already exists keeps the cookies already written to this response,
		// such as the several removals made by removeAllCookie.
		if (response.containsHeader("Set-Cookie")) {
			response.addHeader("Set-Cookie", getCookieString(sesCookie));
		} else {
			response.setHeader("Set-Cookie", getCookieString(sesCookie));
		}

	}

	/**
	 * For maxAge 3600 the Expires attribute is one hour from now in GMT. A maxAge of -1 writes no
	 * Expires, giving a browser-session cookie, and 0 writes the current time so the cookie
	 * expires at once.
	 */
	private String getCookieString(Cookie cookie) {
		String cookieString = cookie.getName() + "=" + cookie.getValue();

		if (!StringUtils.trimToEmpty(cookie.getPath()).equals("")) {
			cookieString += ";Path=" + cookie.getPath();
		}

		if (!StringUtils.trimToEmpty(cookie.getDomain()).equals("")) {
			cookieString += ";Domain=" + cookie.getDomain();
		}

		if (cookie.getMaxAge() != -1) {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.SECOND, cookie.getMaxAge());

			DateFormat df = new SimpleDateFormat("dd MMM yyyy HH:mm:ss z", Locale.US);
			df.setTimeZone(TimeZone.getTimeZone("GMT"));
			cookieString += ";Expires=" + df.format(calendar.getTime());
		}
		return cookieString;
	}
	
	/**
	 * 지정된 쿠키를 삭제
	 * @param request
	 * @param response
	 * @param cookieName
	 */
	public void removeCookie(HttpServletRequest request, HttpServletResponse response, String cookieName) {
		// 빈문자열에 대해 0 만료시간 설정하여 쿠키 삭제
		this.createCookie(request, response, cookieName, "", 0);
	}

	private String getCookieDomain(HttpServletRequest request) {
		// localhost 환경에서는 쿠키 도메인을 지정하지 않음
		String sDomain = "";
		if (request.getServerName().equals("localhost")) {
			sDomain = "";
		} else {
			sDomain = request.getServerName();
		}
		
		return sDomain;
	}
	
	public void removeAllCookie(HttpServletRequest request, HttpServletResponse response) {
		Cookie[] cookies = request.getCookies();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
            	// Only cookies whose names start with the session prefix are expired; all others
            	// are left alone.
            	if (cookie.getName().startsWith(FrameworkConstants.SESSION_PREFIX)) {
            		this.removeCookie(request, response, cookie.getName());
            		if (logger.isDebugEnabled()) logger.debug("쿠키삭제 : " + cookie.getName()); 
            	}
            }
        }
		
	}
}
