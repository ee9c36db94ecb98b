/*
 * Checks the locale-aware menu service, the controller's inherited access and time-window checks,
 * and the framework's listeners run outside a container. The controller's inherited helpers are
 * invoked by reflection with the controller class and a mock request. For the listener test, a
 * mock servlet context answers only the "spring" servlet's registration. Standard output is
 * captured to read the listener's report and is restored afterwards.
 */
package com.lorsatix.mplus.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lorsatix.mplus.framework.FrameworkConstants;
import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.listener.MPlusFrameworkApplicationListener;
import com.lorsatix.mplus.framework.listener.MPlusServletContextListener;
import com.lorsatix.mplus.framework.listener.MPlusSessionListener;
import com.lorsatix.mplus.framework.service.admin.menu.repository.dao.Menu;
import com.lorsatix.mplus.framework.service.menu.MenuLocaleResourceService;

import ch.qos.logback.classic.LoggerContext;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletRegistration;
import javax.servlet.http.HttpSessionEvent;

import org.junit.Test;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.util.ReflectionTestUtils;

public class MenuAndListenerTest extends ExampleWebTestBase {

	@Autowired
	private MenuLocaleResourceService menus;
	@Autowired
	private ExampleController controller;

	@Test
	public void menusAreServedByLocale() {
		// The first main menu carries a different name per locale, Korean and English.
		List<Menu> korean = menus.getMainMenuList(false, Locale.KOREAN, null);
		assertEquals("공지사항", korean.get(0).getMenuName());
		assertEquals("Notice", menus.getMainMenuList(false, Locale.ENGLISH, null).get(0).getMenuName());
		assertEquals("sidehelp", menus.getSideMenuList(false, Locale.ENGLISH, null).get(0).getMenuId());
		assertEquals("첫 단계", menus.getNaviMenuList(false, "guide", Locale.KOREAN).get(0).getMenuName());
		// mypage is found only when the first argument is true, which agrees with isAuthMenu
		// reporting it below; notice is not an auth menu.
		assertEquals("/mypage.page", menus.getMenuInfo(true, "mypage", Locale.ENGLISH).getAccessUriAddr());
		assertEquals(null, menus.getMenuInfo(false, "mypage", Locale.ENGLISH));
		// The menu id is taken from the query string of a full URI.
		assertEquals("notice", menus.getMenuId("/notice.page?menuId=notice"));
		assertTrue(menus.isAuthMenu("mypage"));
		assertFalse(menus.isAuthMenu("notice"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theControllersMenuNeedsLoginAndTimeWindowsAreChecked() {
		MockHttpServletRequest anonymous = new MockHttpServletRequest();
		try {
			// Fails for an anonymous request because the controller's menu, mypage, needs login.
			ReflectionTestUtils.invokeMethod(controller, "isAccessableMenu", ExampleController.class, anonymous, new HashMap<String, Object>());
			fail();
		} catch (MPlusServiceException expected) {
		}
		MockHttpServletRequest signedIn = new MockHttpServletRequest();
		signedIn.getSession().setAttribute(FrameworkConstants.SESSION.USER_ID.getKey(), "kim");
		signedIn.addParameter("apiUrl", "/sample/telnos");
		Map<String, Object> params = (Map<String, Object>) ReflectionTestUtils.invokeMethod(controller, "isAccessableMenu",
				ExampleController.class, signedIn, new HashMap<String, Object>());
		// On success the returned map holds the request parameters, which is why the controller
		// removes apiUrl from it.
		assertEquals("/sample/telnos", params.get("apiUrl"));

		// The values read as hhmm: an equal start and end of 900 passes, so does the whole day
		// from 0 to 2359, while 2400 to 2401 lies past 2359 and fails.
		assertTrue((Boolean) ReflectionTestUtils.invokeMethod(controller, "checkTimeValidation", 900, 900));
		assertTrue((Boolean) ReflectionTestUtils.invokeMethod(controller, "checkTimeValidation", 0, 2359));
		assertFalse((Boolean) ReflectionTestUtils.invokeMethod(controller, "checkTimeValidation", 2400, 2401));
	}

	@Test
	public void listenersConfigureLoggingAndReportWithoutFailing() {
		// Resources resolve under the webapp directory, and getServletRegistration answers only
		// for spring, giving null for any other name.
		MockServletContext servletContext = new MockServletContext("file:src/main/webapp") {
			@Override
			public ServletRegistration getServletRegistration(String servletName) {
				return "spring".equals(servletName) ? springServlet() : null;
			}
		};
		servletContext.setContextPath("/example");
		PrintStream out = System.out;
		ByteArrayOutputStream report = new ByteArrayOutputStream();
		// The listener prints its report to standard output, so output is captured here, and the
		// finally block restores the original stream even if initialisation throws.
		System.setOut(new PrintStream(report, true));
		try {
			new MPlusServletContextListener().contextInitialized(new ServletContextEvent(servletContext));
		} finally {
			System.setOut(out);
		}
		// The context path becomes logback's application-name property.
		assertEquals("/example", ((LoggerContext) LoggerFactory.getILoggerFactory()).getProperty("application-name"));
		assertTrue(report.toString().contains("context file : /WEB-INF/spring/servlet-context.xml"));

		MockHttpSession session = new MockHttpSession();
		session.setAttribute(FrameworkConstants.SESSION.USER_ID.getKey(), "kim");
		MPlusSessionListener sessionListener = new MPlusSessionListener();
		// The session and application listeners are run only to show they complete without
		// throwing; nothing about them is asserted.
		sessionListener.sessionCreated(new HttpSessionEvent(session));
		sessionListener.sessionDestroyed(new HttpSessionEvent(session));
		wac.getBean(MPlusFrameworkApplicationListener.class).onApplicationEvent(new ContextRefreshedEvent(wac));
	}

	/**
	 * The "spring" servlet's registration, as web.xml declares it.
	 */
	private ServletRegistration springServlet() {
		// The proxy answers getInitParameter("contextConfigLocation") with the servlet context
		// file and null for every other call; the method name is checked first, so args[0] is read
		// only for getInitParameter.
		return (ServletRegistration) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ServletRegistration.class},
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						if ("getInitParameter".equals(method.getName()) && "contextConfigLocation".equals(args[0])) {
							return "/WEB-INF/spring/servlet-context.xml";
						}
						return null;
					}
				});
	}
}
