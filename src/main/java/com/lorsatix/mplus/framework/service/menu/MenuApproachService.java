/*
 * Decides whether a request may reach a controller. It reads the menu id from the controller
 * class's ServiceMenu annotation and asks the menu resource service whether that menu needs
 * authentication. Menus with no id and menus with no auth requirement are open; for any other menu
 * the session must be logged in.
 */
package com.lorsatix.mplus.framework.service.menu;

import com.lorsatix.mplus.framework.util.SessionUtil;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class MenuApproachService {
	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	@Autowired
	private MenuLocaleResourceService menuResourceService;
	
	public boolean isAccessableMenu(Class<?> ctrlClazz, HttpServletRequest request) {
		String menuId = null;
		
		// A class without the annotation gives a null from getAnnotation, and the exception that
		// follows is caught here, so such controllers are let through.
		try {
			ServiceMenu serviceMenu = ctrlClazz.getAnnotation(ServiceMenu.class);
			menuId = serviceMenu.menuId().trim();
		} catch (Exception ex) {
			if (logger.isErrorEnabled()) logger.error("menuId가 설정되지 않은 컨트롤러 클래스 : " + ctrlClazz, ex);
			return true;
		}
		
		if (StringUtils.isEmpty(menuId)) {
			if (logger.isErrorEnabled()) logger.error("menuId가 설정되지 않은 컨트롤러 클래스 : " + ctrlClazz);
			return true;
		}
		
		boolean bMenuAuth = menuResourceService.isAuthMenu(menuId);
		if (!bMenuAuth) return true;
		
		return SessionUtil.isLogin(request);
	}
}
