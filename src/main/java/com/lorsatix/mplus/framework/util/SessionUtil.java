package com.lorsatix.mplus.framework.util;

import com.lorsatix.mplus.framework.FrameworkConstants;
import com.lorsatix.mplus.framework.service.mobile.user.repository.dao.UserAuth;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.util.StringUtils;

/**
 * 세션에 저장된 사용자 정보 유틸리티
 */
public class SessionUtil {

	private static final Gson gson = new Gson();

	/**
	 * Logged in means the session holds a non-empty user id.
	 */
	public static boolean isLogin(HttpServletRequest request) {
		return !StringUtils.isEmpty(getUserId(request));
	}

	public static String getUserId(HttpServletRequest request) {
		Object userId = getAttribute(request, FrameworkConstants.SESSION.USER_ID);
		return userId == null ? null : userId.toString();
	}

	/**
	 * The user's auth list. After a round trip through the session cookie its items are Gson maps,
	 * which are turned back into UserAuth.
	 */
	public static List<UserAuth> getUserAuths(HttpServletRequest request) {
		Object auths = getAttribute(request, FrameworkConstants.SESSION.USER_AUTH_LIST);
		if (!(auths instanceof List)) {
			return null;
		}
		List<UserAuth> list = new ArrayList<UserAuth>();
		for (Object item : (List<?>) auths) {
			list.add(item instanceof UserAuth ? (UserAuth) item : gson.fromJson(gson.toJsonTree(item), UserAuth.class));
		}
		return list;
	}

	private static Object getAttribute(HttpServletRequest request, FrameworkConstants.SESSION key) {
		HttpSession session = request.getSession(false);
		return session == null ? null : session.getAttribute(key.getKey());
	}
}
