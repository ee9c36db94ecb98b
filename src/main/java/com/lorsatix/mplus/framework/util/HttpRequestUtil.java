package com.lorsatix.mplus.framework.util;

import com.lorsatix.mplus.framework.FrameworkConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.util.StringUtils;

/**
 * HttpServletRequest 유틸리티
 */
public class HttpRequestUtil {

	/**
	 * Header (or parameter) in which the mobile client sends its device id.
	 */
	private static final String HEADER_UUID = "uuid";

	/**
	 * The request URI without the context path, e.g. "/ctx/a/b.page" gives "/a/b.page".
	 */
	public static String getRequestURIExcludeContextPath(HttpServletRequest request) {
		String uri = request.getRequestURI();
		String contextPath = request.getContextPath();
		if (!StringUtils.isEmpty(contextPath) && uri.startsWith(contextPath)) {
			return uri.substring(contextPath.length());
		}
		return uri;
	}

	/**
	 * The device id from the "uuid" header, else from the "uuid" parameter; null when neither.
	 */
	public static String getUUID(HttpServletRequest request) {
		String uuid = request.getHeader(HEADER_UUID);
		if (StringUtils.isEmpty(uuid)) {
			uuid = request.getParameter(HEADER_UUID);
		}
		return uuid;
	}

	/**
	 * The first address of X-Forwarded-For when a proxy set it, else the remote address.
	 */
	public static String getClientIpAddr(HttpServletRequest request) {
		String ip = request.getHeader("X-Forwarded-For");
		if (StringUtils.hasText(ip) && !"unknown".equalsIgnoreCase(ip)) {
			return ip.split(",")[0].trim();
		}
		return request.getRemoteAddr();
	}

	public static String getUserAgent(HttpServletRequest request) {
		return request.getHeader("User-Agent");
	}

	/**
	 * An XMLHttpRequest, or a request for a ".json" URI.
	 */
	public static boolean isAjaxRequest(HttpServletRequest request) {
		return "XMLHttpRequest".equals(request.getHeader("X-Requested-With"))
				|| getRequestURIExcludeContextPath(request).endsWith(FrameworkConstants.URI_REQUEST_EXT.JSON.getExtension());
	}

	/**
	 * A request for a ".ext" URI.
	 */
	public static boolean isExtRequest(HttpServletRequest request) {
		return getRequestURIExcludeContextPath(request).endsWith(FrameworkConstants.URI_REQUEST_EXT.EXT.getExtension());
	}

	/**
	 * serverAddr + context path + page, e.g. "http://localhost:8080" + "/ctx" + "/login.page".
	 */
	public static String generateRedirectUrl(HttpServletRequest request, String serverAddr, String page) {
		return serverAddr + request.getContextPath() + page;
	}

	/**
	 * As above, with the page to return to and its menu id as query parameters.
	 */
	public static String generateRedirectUrl(HttpServletRequest request, String serverAddr, String page,
			String returnUri, String menuId) {
		StringBuilder builder = new StringBuilder(generateRedirectUrl(request, serverAddr, page));
		builder.append(page.contains("?") ? "&" : "?");
		builder.append(FrameworkConstants.RETURN_URL).append("=").append(encode(returnUri));
		if (!StringUtils.isEmpty(menuId)) {
			builder.append("&").append(FrameworkConstants.MENU_ID).append("=").append(encode(menuId));
		}
		return builder.toString();
	}

	/**
	 * The page this request asks for, without the context path.
	 */
	public static String getRedirectURI(HttpServletRequest request) {
		return getRequestURIExcludeContextPath(request);
	}

	/**
	 * Puts every request parameter into map (one value as text, several as an array) and returns
	 * it.
	 */
	public static Map<String, Object> requestParam(HttpServletRequest request, Map<String, Object> map) {
		Enumeration<String> names = request.getParameterNames();
		while (names.hasMoreElements()) {
			String name = names.nextElement();
			String[] values = request.getParameterValues(name);
			map.put(name, values.length == 1 ? values[0] : values);
		}
		return map;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			return value;
		}
	}
}
