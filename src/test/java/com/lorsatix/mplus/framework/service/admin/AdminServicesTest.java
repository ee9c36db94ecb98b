/*
 * Exercises the admin configuration services (menus, APIs and their categories, attributes, extra
 * attributes and auths) against the Spring context from FrameworkContextTestBase. Records are
 * either built in Java and written through each service's save with addedNode set, or seeded with
 * raw SQL through the base class's db field. They are then read back to check that child lists
 * (translations, parameters, headers, auth attributes, users) are stored with their parent and
 * that joined names come from the related rows. Most tests then remove what they saved and check
 * that lookups come back empty or fail. The saveAuth and find helpers serve the menu tests.
 */
package com.lorsatix.mplus.framework.service.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lorsatix.mplus.framework.FrameworkContextTestBase;
import com.lorsatix.mplus.framework.exception.MPlusApiServiceException;
import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.api.ApiService;
import com.lorsatix.mplus.framework.service.admin.api.CategoryService;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.Api;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.Category;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.ReqParam;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.WsHeader;
import com.lorsatix.mplus.framework.service.admin.attr.AttrService;
import com.lorsatix.mplus.framework.service.admin.attr.AttrTypeService;
import com.lorsatix.mplus.framework.service.admin.attr.ExtraAttrService;
import com.lorsatix.mplus.framework.service.admin.attr.repository.dao.Attr;
import com.lorsatix.mplus.framework.service.admin.attr.repository.dao.ExtraAttr;
import com.lorsatix.mplus.framework.service.admin.attr.repository.dao.ExtraAttrUser;
import com.lorsatix.mplus.framework.service.admin.auth.AuthService;
import com.lorsatix.mplus.framework.service.admin.auth.repository.dao.Auth;
import com.lorsatix.mplus.framework.service.admin.auth.repository.dao.AuthAttr;
import com.lorsatix.mplus.framework.service.admin.menu.MenuService;
import com.lorsatix.mplus.framework.service.admin.menu.repository.dao.I18n;
import com.lorsatix.mplus.framework.service.admin.menu.repository.dao.Menu;
import com.lorsatix.mplus.framework.service.admin.menu.repository.dao.MenuAuth;
import com.lorsatix.mplus.framework.service.admin.menu.repository.dao.MenuParam;
import com.lorsatix.mplus.framework.service.menu.MenuLocaleResourceService;
import com.lorsatix.mplus.framework.service.mobile.user.repository.dao.UserAuth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class AdminServicesTest extends FrameworkContextTestBase {

	@Autowired
	private MenuService menuService;
	@Autowired
	private ApiService apiService;
	@Autowired
	private CategoryService categoryService;
	@Autowired
	private AttrTypeService attrTypeService;
	@Autowired
	private AttrService attrService;
	@Autowired
	private ExtraAttrService extraAttrService;
	@Autowired
	private AuthService authService;
	@Autowired
	private MenuLocaleResourceService menuCache;

	@Test
	public void menuIsSavedWithItsChildrenListedAndRemoved() {
		// A menu with two translations, two parameters and one auth link, all stored by one
		// menuService.save call.
		Menu menu = new Menu("svcMenu");
		menu.setAddedNode(true);
		menu.setMenuName("Service menu");
		menu.setAccessUriAddr("/svc/menu.page");
		menu.setAuthYn("Y");
		I18n ko = new I18n();
		ko.setI18nCd("ko");
		ko.setCdText("메뉴");
		I18n en = new I18n();
		en.setI18nCd("en");
		en.setCdText("Menu");
		menu.setI18ns(Arrays.asList(ko, en));
		MenuParam p1 = new MenuParam();
		p1.setParamName("a");
		MenuParam p2 = new MenuParam();
		p2.setParamName("b");
		menu.setMenuParam(Arrays.asList(p1, p2));
		MenuAuth auth = new MenuAuth();
		auth.setAuthId("svcMenuAuth");
		menu.setMenuAuth(Arrays.asList(auth));
		// The auth is saved before the menu so that the auth listing below can join its name, Auth
		// svcMenuAuth, from a stored Auth.
		saveAuth("svcMenuAuth");
		menuService.save(menu);

		Menu saved = find(menuService.getMenuList(), "svcMenu");
		assertEquals(2, saved.getI18ns().size());
		assertEquals(2, saved.getMenuParam().size());
		assertEquals("svcMenuAuth", saved.getMenuAuth().get(0).getAuthId());
		assertEquals("Auth svcMenuAuth", menuService.getMenuAuthListByMenuId("svcMenu").get(0).getAuthName());

		// Removing the menu also drops its parameter rows, which the empty parameter list
		// confirms.
		menuService.remove("svcMenu");
		assertNull(find(menuService.getMenuList(), "svcMenu"));
		assertTrue(menuService.getMenuParamListByMenuId("svcMenu").isEmpty());
	}

	@Test
	public void aMenuMatchingSeveralOfTheUsersAuthsIsListedOnce() {
		saveAuth("dupAuthA");
		saveAuth("dupAuthB");
		List<UserAuth> userAuths = new ArrayList<UserAuth>();
		// Both menus, one of type CONT and one of type SIDE, link to both auths. The inner loop
		// runs once per menu, so userAuths ends with four entries (A, B, A, B) and the user
		// matches each menu several times over.
		for (String menuType : new String[] {"CONT", "SIDE"}) {
			Menu menu = new Menu("dup" + menuType);
			menu.setAddedNode(true);
			menu.setMenuName("Dup " + menuType);
			menu.setMenuType(menuType);
			menu.setAccessUriAddr("/dup/" + menuType + ".page");
			menu.setAuthYn("Y");
			menu.setAuthViewYn("Y");
			menu.setI18ns(new ArrayList<I18n>());
			menu.setMenuParam(new ArrayList<MenuParam>());
			List<MenuAuth> menuAuths = new ArrayList<MenuAuth>();
			for (String authId : new String[] {"dupAuthA", "dupAuthB"}) {
				MenuAuth menuAuth = new MenuAuth();
				menuAuth.setAuthId(authId);
				menuAuths.add(menuAuth);
				UserAuth userAuth = new UserAuth();
				userAuth.setAuthId(authId);
				userAuths.add(userAuth);
			}
			menu.setMenuAuth(menuAuths);
			menuService.save(menu);
		}
		// loaded() is called once the menus are stored and again once they are removed, bracketing
		// the cache reads.
		menuCache.loaded();

		List<Menu> main = menuCache.getMainMenuList(true, Locale.ENGLISH, userAuths);
		List<Menu> side = menuCache.getSideMenuList(true, Locale.ENGLISH, userAuths);
		// The menus are removed and the cache reloaded before asserting, so the cleanup happens
		// even if an assertion below fails.
		menuService.remove("dupCONT");
		menuService.remove("dupSIDE");
		menuCache.loaded();
		// Each list is expected to hold one menu, although several of the user's auths match it.
		assertEquals(1, main.size());
		assertEquals(1, side.size());
	}

	@Test
	public void apiIsSavedWithParamsAndHeadersFoundByUrlAndRemoved() {
		Category category = new Category();
		category.setCatName("svc");
		category.setPathName("/svcapi");
		categoryService.save(category);
		Category probe = new Category();
		probe.setPathName("/svcapi");
		Category savedCategory = categoryService.findCategory(probe);
		assertEquals("svc", savedCategory.getCatName());

		// getByUrl is later called with the category path and this API path to find the record.
		Api api = new Api("/list", "GET");
		api.setApiType("WEB_SERVICE");
		api.setResultType("MAP");
		api.setCatSeq(savedCategory.getCatSeq());
		api.setCatPathName("/svcapi");
		ReqParam p1 = new ReqParam();
		p1.setParamName("id");
		ReqParam p2 = new ReqParam();
		p2.setParamName("name");
		api.setReqParams(Arrays.asList(p1, p2));
		WsHeader h1 = new WsHeader();
		h1.setHeaderName("X-One");
		h1.setHeaderValue("1");
		WsHeader h2 = new WsHeader();
		h2.setHeaderName("X-Two");
		h2.setHeaderValue("2");
		api.setWsHeaders(Arrays.asList(h1, h2));
		apiService.save(api);
		// save writes the generated apiSeq back onto the object passed in, which the list matching
		// and removal below rely on.
		assertNotNull(api.getApiSeq());

		Api found = apiService.getByUrl("/svcapi", "/list");
		assertEquals(2, found.getWsHeaders().size());
		Api listed = null;
		// The full list is scanned for the saved apiSeq rather than read by position.
		for (Api a : apiService.getList()) {
			if (a.getApiSeq().equals(api.getApiSeq())) {
				listed = a;
			}
		}
		assertEquals(2, listed.getReqParams().size());
		// catName was never set on the Api, so the listed value comes from its category row.
		assertEquals("svc", listed.getCatName());

		// An API with no category and empty parameter and header lists. With both APIs stored, a
		// blank Api probe is expected to list exactly one.
		Api loose = new Api("/loose", "GET");
		loose.setApiType("SQL");
		loose.setResultType("MAP");
		loose.setReqParams(new ArrayList<ReqParam>());
		loose.setWsHeaders(new ArrayList<WsHeader>());
		apiService.save(loose);
		assertEquals(1, apiService.getList(new Api()).size());
		apiService.remove(loose.getApiSeq());

		// Once the API is removed, getByUrl reports it with MPlusApiServiceException, not
		// MPlusServiceException.
		apiService.remove(api.getApiSeq());
		try {
			apiService.getByUrl("/svcapi", "/list");
			fail();
		} catch (MPlusApiServiceException expected) {
		}
	}

	@Test
	public void attributesAreListedByTypeAndUpperAttrAndExtraAttrKeepsItsUsers() {
		// Seeds one hospital type, two hospital attributes with h2 under h1, a work attribute w1
		// also under h1, and user attrUser at hospital h1.
		db.update("INSERT INTO MP_ATTR_TYPE (ATTR_TYPE_SEQ, ATTR_TYPE, ATTR_TYPE_NAME) VALUES (1, 'hospital', 'Hospital')");
		db.update("INSERT INTO MP_ATTR (ATTR_SEQ, ATTR_TYPE, ATTR_ID, ATTR_NAME, UPPER_ATTR) VALUES (1, 'hospital', 'h1', 'First', NULL)");
		db.update("INSERT INTO MP_ATTR (ATTR_SEQ, ATTR_TYPE, ATTR_ID, ATTR_NAME, UPPER_ATTR) VALUES (2, 'hospital', 'h2', 'Second', 'h1')");
		db.update("INSERT INTO MP_ATTR (ATTR_SEQ, ATTR_TYPE, ATTR_ID, ATTR_NAME, UPPER_ATTR) VALUES (4, 'work', 'w1', 'Ward', 'h1')");
		db.update("INSERT INTO MP_USER_ATTR (USER_ATTR_SEQ, USER_ATTR_ORDER, USER_ID, HOSPITAL_ID) VALUES (900, 1, 'attrUser', 'h1')");
		db.update("INSERT INTO MP_USER (USER_ID, USER_NAME) VALUES ('attrUser', 'Attr User')");

		assertEquals("Hospital", attrTypeService.getList().get(0).getAttrTypeName());
		assertEquals(2, attrService.findListByAttrType("hospital").size());
		// The upper-attribute lookup is scoped by type: w1 also sits under h1 but is of type work,
		// so only h2 comes back.
		List<Attr> underFirst = attrService.findListByUpperAttr("hospital", "h1");
		assertEquals(1, underFirst.size());
		assertEquals("h2", underFirst.get(0).getAttrId());

		ExtraAttr extra = new ExtraAttr("svcExtra");
		extra.setAddedNode(true);
		extra.setExtraAttrName("Extra");
		ExtraAttrUser user = new ExtraAttrUser();
		user.setUserId("attrUser");
		extra.addExtraAttrUser(user);
		extraAttrService.save(extra);
		// The listed user's name comes from MP_USER, and the hospital name, First, comes from
		// attribute h1 named in the user's MP_USER_ATTR row. Neither was set on the ExtraAttrUser.
		List<ExtraAttrUser> users = extraAttrService.getExtraAttrUserListByExtraAttrId("svcExtra");
		assertEquals("Attr User", users.get(0).getUserName());
		assertEquals("First", users.get(0).getHospitalName());

		extraAttrService.remove("svcExtra");
		assertTrue(extraAttrService.getExtraAttrUserListByExtraAttrId("svcExtra").isEmpty());
	}

	@Test
	public void authIsSavedWithAttrsAndRemovedAndAnInvalidAuthIsRefused() {
		// The duty type and attribute are seeded so the saved auth attribute can be listed with
		// their names, Nurse and Duty.
		db.update("INSERT INTO MP_ATTR_TYPE (ATTR_TYPE_SEQ, ATTR_TYPE, ATTR_TYPE_NAME) VALUES (2, 'duty', 'Duty')");
		db.update("INSERT INTO MP_ATTR (ATTR_SEQ, ATTR_TYPE, ATTR_ID, ATTR_NAME) VALUES (3, 'duty', 'd1', 'Nurse')");
		Auth auth = new Auth("svcAuth");
		auth.setAddedNode(true);
		auth.setAuthName("Auth");
		AuthAttr attr = new AuthAttr();
		attr.setAuthType("add");
		attr.setAuthAttrType("duty");
		attr.setAuthAttrId("d1");
		auth.addAuthAttr(attr);
		authService.save(auth);

		// The second argument filters by auth type. After removal a null type is passed, and the
		// list is expected to be empty.
		List<AuthAttr> attrs = authService.getAuthAttrListByAuthId("svcAuth", "add");
		assertEquals("Nurse", attrs.get(0).getAttrName());
		assertEquals("Duty", attrs.get(0).getAttrTypeName());

		authService.remove("svcAuth");
		assertTrue(authService.getAuthAttrListByAuthId("svcAuth", null).isEmpty());

		// Unlike saveAuth, neither an auth name nor an attribute list is set, and save refuses the
		// record with MPlusServiceException.
		Auth invalid = new Auth("noName");
		invalid.setAddedNode(true);
		try {
			authService.save(invalid);
			fail();
		} catch (MPlusServiceException expected) {
		}
	}

	/**
	 * Stores an auth named "Auth " plus its id, with an empty attribute list, for menus to link
	 * to.
	 */
	private void saveAuth(String authId) {
		Auth auth = new Auth(authId);
		auth.setAddedNode(true);
		auth.setAuthName("Auth " + authId);
		auth.setAuthAttrList(new ArrayList<AuthAttr>());
		authService.save(auth);
	}

	/**
	 * Linear search by menuId that returns null when the menu is absent, which the removal check
	 * relies on.
	 */
	private Menu find(List<Menu> menus, String menuId) {
		for (Menu m : menus) {
			if (menuId.equals(m.getMenuId())) {
				return m;
			}
		}
		return null;
	}
}
