/*
 * Serves the example's pages, sign-in, sign-out, admin sign-in and saved-API calls. Sign-in writes
 * the user into the session and logs a login-history row. It can also create the remember-me
 * cookie under REMEMBER_ME_CODE, which the authentication interceptor later reads back to restore
 * the session; logout drops both. The page handler depends on the interceptor having put menu data
 * into request attributes, and the API handler is gated by this class's menu through
 * isAccessableMenu. Every handler except the page one answers with result, a map with a single
 * entry.
 */
package com.lorsatix.mplus.example;

import com.lorsatix.mplus.framework.FrameworkConstants;
import com.lorsatix.mplus.framework.api.executor.ApiExecuteDelegator;
import com.lorsatix.mplus.framework.service.RememberMeService;
import com.lorsatix.mplus.framework.service.admin.history.repository.dao.LoginHistory;
import com.lorsatix.mplus.framework.service.log.LogService;
import com.lorsatix.mplus.framework.service.log.type.LogType;
import com.lorsatix.mplus.framework.service.menu.ServiceMenu;
import com.lorsatix.mplus.framework.service.mobile.user.UserAuthService;
import com.lorsatix.mplus.framework.template.AbstractController;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The example's only controller. Its login takes any user id: the example has no user store, so it
 * stands in for a real sign-in.
 */
@Controller
@ServiceMenu(menuId = "mypage", description = "Pages, sign-in and APIs of the example")
public class ExampleController extends AbstractController {

	/**
	 * Prefix of the remember-me cookie's name.
	 */
	public static final String REMEMBER_ME_CODE = "EX";

	@Autowired
	private RememberMeService rememberMeService;
	@Autowired
	private LogService logService;
	@Autowired
	private UserAuthService userAuthService;
	@Autowired
	private ApiExecuteDelegator apiExecuteDelegator;
	@Autowired
	private ExampleApiCallService apiCallService;

	/**
	 * Every page answers with the menus and menu info that the authentication interceptor put in
	 * the request.
	 */
	@RequestMapping("/**/*.page")
	@ResponseBody
	public Map<String, Object> page(HttpServletRequest request) {
		Map<String, Object> model = new HashMap<String, Object>();
		// All four model names are copied whether or not the interceptor set them, so a missing
		// attribute becomes a null value rather than an absent key.
		for (String name : new String[] {FrameworkConstants.MODEL_MAIN_MENU, FrameworkConstants.MODEL_SIDE_MENU,
				FrameworkConstants.MODEL_NAVI_MENU, FrameworkConstants.MODEL_MENU_INFO}) {
			model.put(name, request.getAttribute(name));
		}
		model.put("userId", request.getSession().getAttribute(FrameworkConstants.SESSION.USER_ID.getKey()));
		return model;
	}

	@RequestMapping("/loginProc.json")
	@ResponseBody
	public Map<String, Object> login(HttpServletRequest request, HttpServletResponse response,
			@RequestParam String userId, @RequestParam String userName,
			@RequestParam(defaultValue = "N") String rememberMe) {
		HttpSession session = request.getSession();
		session.setAttribute(FrameworkConstants.SESSION.USER_ID.getKey(), userId);
		session.setAttribute(FrameworkConstants.SESSION.USER_NAME.getKey(), userName);
		// The auth list is looked up by passing the user id together with the fixed value 1L. It
		// is stored next to the id and name so that later requests see all three.
		session.setAttribute(FrameworkConstants.SESSION.USER_AUTH_LIST.getKey(),
				userAuthService.getAuthAttrListByAuthId(userId, 1L));

		LoginHistory history = new LoginHistory();
		history.setUserId(userId);
		history.setRememberMeYn(rememberMe);
		logService.addLog(LogType.LOGIN_HISTORY, history);
		// Only the exact string "Y" creates the cookie; the default "N", "y" or any other value
		// skips it, while the history row above still records the value as sent.
		if ("Y".equals(rememberMe)) {
			rememberMeService.create(request, response, REMEMBER_ME_CODE, userId, userName);
		}
		return result(userId);
	}

	@RequestMapping("/logout.json")
	@ResponseBody
	public Map<String, Object> logout(HttpServletRequest request, HttpServletResponse response) {
		// getSession() creates a session if there is none, so invalidate always has one to end,
		// and the cookie is removed on every call.
		request.getSession().invalidate();
		rememberMeService.remove(request, response, REMEMBER_ME_CODE);
		return result(null);
	}

	/**
	 * Forwarded by the session filter, so it sets MP_ADMIN on the container's own session.
	 */
	@RequestMapping("/admin/login.json")
	@ResponseBody
	public Map<String, Object> adminLogin(HttpServletRequest request, @RequestParam String userId) {
		request.getSession().setAttribute(FrameworkConstants.SESSION.ADMIN.getKey(), userId);
		return result(userId);
	}

	/**
	 * Runs a saved API for a signed-in user (the controller's menu needs login), e.g.
	 * /api/list.json?apiUrl=/sample/telnos; kind is list, object or http.
	 */
	@RequestMapping("/api/{kind}.json")
	@ResponseBody
	public Map<String, Object> api(HttpServletRequest request, @PathVariable String kind, @RequestParam String apiUrl) {
		// Throws for a request without a signed-in user before any API runs. On success the
		// returned map also holds the apiUrl parameter, so it is removed and the API receives only
		// the remaining entries.
		Map<String, Object> reqMap = isAccessableMenu(getClass(), request, new HashMap<String, Object>());
		reqMap.remove("apiUrl");
		return apiCallService.call(apiExecuteDelegator, kind, apiUrl, reqMap);
	}

	/**
	 * The value may be null, as logout passes it, which still gives a one-entry map.
	 */
	private Map<String, Object> result(Object value) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(FrameworkConstants.UIRESPONSE.RESULT.getKey(), value);
		return map;
	}
}
