package com.lorsatix.mplus.example;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.lorsatix.mplus.framework.FrameworkConstants;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import javax.servlet.http.Cookie;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.filter.DelegatingFilterProxy;

/**
 * The example's root and "spring" contexts as web.xml joins them; requests pass the session filter
 * through DelegatingFilterProxy, as in the container.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextHierarchy({
		@ContextConfiguration(name = "root", locations = "file:src/main/webapp/WEB-INF/spring/root-context.xml"),
		@ContextConfiguration(name = "spring", locations = "file:src/main/webapp/WEB-INF/spring/servlet-context.xml")})
public abstract class ExampleWebTestBase {

	@Autowired
	protected WebApplicationContext wac;

	protected MockMvc mvc;

	@Before
	public void setUpMockMvc() {
		mvc = MockMvcBuilders.webAppContextSetup(wac).addFilters(new DelegatingFilterProxy("interContextFilter", wac)).build();
	}

	/**
	 * Signs the user in from a device and returns the session cookie it was given.
	 */
	protected Cookie login(String userId, String device) throws Exception {
		MvcResult result = mvc.perform(get("/loginProc.json").param("userId", userId).param("userName", "Name " + userId)
				.header("uuid", device)).andReturn();
		return cookie(result.getResponse(), FrameworkConstants.SESSION.USER.getKey());
	}

	/**
	 * The signed-in user id that the page handler reads from the session of a request sent with
	 * the cookie.
	 */
	protected Object sessionUser(Cookie cookie, String device) throws Exception {
		MvcResult result = mvc.perform(get("/notice.page").param("menuId", "notice").cookie(cookie).header("uuid", device)).andReturn();
		return new ObjectMapper().readValue(result.getResponse().getContentAsString(), Map.class).get("userId");
	}

	/**
	 * The last Set-Cookie value the response gave the named cookie, or null.
	 */
	protected Cookie cookie(MockHttpServletResponse response, String name) {
		Cookie cookie = null;
		for (String header : response.getHeaders("Set-Cookie")) {
			if (header.startsWith(name + "=")) {
				cookie = new Cookie(name, header.substring(name.length() + 1).split(";")[0]);
			}
		}
		return cookie;
	}
}
