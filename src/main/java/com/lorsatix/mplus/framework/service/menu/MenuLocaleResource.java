/*
 * Caches the enabled menus for one locale and answers which main, side and navigation menus a
 * caller may see. loadMenuCache copies each enabled menu, takes its name from the matching locale
 * text, and indexes it by id. It also files root menus under a main or side key and builds, for
 * each NAVI menu, a list of its direct children sorted by menu order. The getters filter these
 * lists by the caller's bAuth flag, the menu's auth flags and, for main and side menus, the user's
 * permission ids. Call clear before a reload, because loading appends to lists that already exist.
 */
package com.lorsatix.mplus.framework.service.menu;

import com.lorsatix.mplus.framework.FrameworkConstants;
import com.lorsatix.mplus.framework.service.admin.menu.repository.dao.I18n;
import com.lorsatix.mplus.framework.service.admin.menu.repository.dao.Menu;
import com.lorsatix.mplus.framework.service.admin.menu.repository.dao.MenuAuth;
import com.lorsatix.mplus.framework.service.mobile.user.repository.dao.UserAuth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public class MenuLocaleResource {
	private static final Logger logger = LoggerFactory.getLogger(MenuLocaleResource.class);
	
	/**
	 * Only the main and side keys ever hold lists, because loadRootMenu replaces the NAVI key with
	 * the main key.
	 */
	private static final String CACHEKEY_MAIN = "_MAIN";
	private static final String CACHEKEY_SIDE = "_SIDE";
	private static final String CACHEKEY_NAVI = "_NAVI_";
	
	private final String locale;
	/**
	 * Root menu lists keep load order and are not sorted.
	 */
	private final Map<String, List<Menu>> rootMenuMapList = new HashMap<String, List<Menu>>();
	private final Map<String, List<Menu>> naviMenuMapList = new HashMap<String, List<Menu>>();
	/**
	 * A later menu with the same id replaces the earlier one here, though both may already sit in
	 * a root list.
	 */
	private final Map<String, Menu> menuMap = new HashMap<String, Menu>();
	
	/**
	 * When true, a caller with bAuth false sees every main and side menu except the helper menu,
	 * whatever each menu's auth flag.
	 */
	private boolean allMenuToNotLoginUser;
	
	public MenuLocaleResource(String locale, boolean allMenuToNotLoginUser) {
		this.locale = locale;
		this.allMenuToNotLoginUser = allMenuToNotLoginUser;
	}
	
	public void clear() {
		rootMenuMapList.clear();
		naviMenuMapList.clear();
		menuMap.clear();
	}
	
	/**
	 * Example: with A (root NAVI, order 1), B (parent A, order 2) and C (parent A, order 1), the
	 * main list becomes [A] and naviMenuMapList gives A -> [C, B].
	 */
	void loadMenuCache(List<Menu> menuList) {
		Menu copyMenu = null;

		for (Menu menu : menuList) {
			// Only an enabled flag of exactly "N" skips a menu; null or any other value counts as
			// enabled.
			if ("N".equals(menu.getEnabledYn())) continue;

			copyMenu = copy(menu);
			
			this.menuMap.put(copyMenu.getMenuId(), copyMenu);
			if (StringUtils.isEmpty(copyMenu.getParentMenuId())) {
				this.loadRootMenu(copyMenu);
			}
			
			if (!"NAVI".equals(copyMenu.getMenuType())) continue;
			
			// For a root NAVI menu this replaces the empty list that loadRootMenu just made;
			// children are added only in the next pass.
			naviMenuMapList.put(copyMenu.getMenuId(), new ArrayList<Menu>());
		}
		
		// 부모가 NAVI 메뉴인 메뉴를 부모의 하위 메뉴 목록에 추가한다
		List<Menu> naviList = null;
		String parentMenuId = null;

		// Children are attached in a second pass, so a child listed before its NAVI parent still
		// finds the parent's list.
		Iterator<Menu> menuIter = this.menuMap.values().iterator();
		Menu tmpMenu = null;
		while (menuIter.hasNext()) {
			tmpMenu = menuIter.next();
			
			parentMenuId = tmpMenu.getParentMenuId();
			if (StringUtils.isEmpty(parentMenuId)) continue; // 최상위 메뉴는 무시
			
			naviList = naviMenuMapList.get(parentMenuId);
			
			// A child whose parent is not a loaded NAVI menu, such as a disabled one, appears only
			// in menuMap.
			if (naviList != null) naviList.add(tmpMenu);
		}
		
		// 각각을 ASC 정렬한다
		Iterator<List<Menu>> naviIter = this.naviMenuMapList.values().iterator();
		List<Menu> naviMenuList = null;
		
		while (naviIter.hasNext()) {
			naviMenuList = naviIter.next();
			
			if (naviMenuList == null || naviMenuList.isEmpty()) continue;
			
			// Collections.sort is stable, so equal orders keep the HashMap iteration order above,
			// which is not defined.
			Collections.sort(naviMenuList, new MenuComparator());
		}
	}
	
	/**
	 * With bAuth true, a root menu is kept when authViewYn is "Y" and either of the two lists is
	 * null or they share an auth id; an empty permission list matches nothing. For example, menu
	 * auths [A1, A2] and user auths [A2] add the menu once.
	 */
	public List<Menu> getMainMenuList(boolean bAuth, List<UserAuth> userAuths) {
		List<Menu> list = new ArrayList<Menu>();
		List<Menu> rootList = this.rootMenuMapList.get(CACHEKEY_MAIN);
		if (rootList == null || rootList.isEmpty()) return Collections.emptyList();

		// 도움말 메뉴는 메인 메뉴에서 보여주지 않는다
		String helperMenuId = FrameworkConstants.URI_SPECIAL_PAGE.HELPER.getMenuId();
		if (bAuth) {			
			List<MenuAuth> menuAuthList = null;
			for (Menu m : rootList) {
				// 메뉴 접근 권한 체크. 인증 + permission 필요한 경우만
				if ("Y".equals(m.getAuthViewYn()) && !helperMenuId.equals(m.getMenuId())) {
					menuAuthList = m.getMenuAuth();
					
					if (menuAuthList == null || userAuths == null) list.add(m);
					else {
						for (MenuAuth menuAuth : menuAuthList) {
							for (UserAuth userAuth : userAuths) {
								// The contains check keeps a menu from being added once for each
								// matching pair of ids.
								if (userAuth.getAuthId().equals(menuAuth.getAuthId()) && !list.contains(m)) list.add(m);
							}
						}
					}
				}
			}
		} else {
			if (allMenuToNotLoginUser) {
				for (Menu m : rootList) {
					if (helperMenuId.equals(m.getMenuId())) continue;
					
					list.add(m);
				}
			} else {
				// 비로그인 상태이니 인증이 필요없는 메뉴만 전달.
				for (Menu m : rootList) {
					if (!helperMenuId.equals(m.getMenuId()) && !m.isAuth()) list.add(m);
				}
			}
		}
		
		return list;
	}
	
	/**
	 * Filters like getMainMenuList, except that the helper menu is dropped only when bAuth is
	 * false and allMenuToNotLoginUser is true.
	 */
	public List<Menu> getSideMenuList(boolean bAuth, List<UserAuth> userAuths) {
		List<Menu> list = new ArrayList<Menu>();
		List<Menu> sideList = this.rootMenuMapList.get(CACHEKEY_SIDE);
		if (sideList == null || sideList.isEmpty())  return Collections.emptyList();

		List<MenuAuth> menuAuthList = null;

		// 도움말 메뉴 ID
		String helperMenuId = FrameworkConstants.URI_SPECIAL_PAGE.HELPER.getMenuId();
		if (bAuth) {			
			for (Menu m : sideList) {
				// 메뉴 접근 권한 체크. 인증 + permission 필요한 경우만
				if ("Y".equals(m.getAuthViewYn())) {
					menuAuthList = m.getMenuAuth();
					if (menuAuthList == null || userAuths == null) list.add(m);
					else {
						for (MenuAuth menuAuth : menuAuthList) {
							for (UserAuth userAuth : userAuths) {
								if (userAuth.getAuthId().equals(menuAuth.getAuthId()) && !list.contains(m)) list.add(m);
							}
						}
					}
				}
			}
		} else {
			if (allMenuToNotLoginUser) {
				for (Menu m : sideList) {
					if (helperMenuId.equals(m.getMenuId())) continue;
					
					list.add(m);
				}
			} else {
				for (Menu m : sideList) {
					if (!m.isAuth()) list.add(m);
				}
			}
		}
		
		return list;
	}
	
	/**
	 * An unknown id gives an empty list. bAuth true keeps children with authViewYn "Y" and checks
	 * no permissions; false keeps children that need no auth, and allMenuToNotLoginUser is
	 * ignored.
	 */
	public List<Menu> getNaviMenuList(boolean bAuth, String menuId) {
		List<Menu> list = new ArrayList<Menu>();
		List<Menu> naviList = naviMenuMapList.get(menuId);
		if (naviList == null) return list;

		if (bAuth) {
			for (Menu m : naviList) {
				if ("Y".equals(m.getAuthViewYn()) ) list.add(m);
			}
		} else {
			for (Menu m : naviList) {
				if (!m.isAuth()) list.add(m);
			}
		}
		
		return list;
	}
	
	/**
	 * Answers true for a null id and for an id not in the cache, which includes disabled menus.
	 */
	public boolean isAuthMenu(String menuId) {
		if (menuId == null) {
			if (logger.isDebugEnabled()) logger.debug("menuId=" + menuId);
			return true;
		}
		
		Menu menu = menuMap.get(menuId);
		if (menu == null) {
			if (logger.isErrorEnabled()) logger.error("invalid menuId : " + menuId);
			return true; // null일 경우 로그인처리할 수 있게 true
		}
		
		return menu.isAuth();
	}
	
	/**
	 * Returns null for a null or unknown id, and when bAuth is false and the menu needs auth.
	 */
	public Menu getMenuInfo(boolean bAuth, String menuId) {
		if (menuId == null) {
			if (logger.isDebugEnabled()) logger.debug("menuId=" + menuId);
			return null;
		}
		
		Menu menu = menuMap.get(menuId);
		if (menu == null) {
			if (logger.isDebugEnabled()) logger.debug("menuId(" + menuId + ")에 맵핑되는 메뉴가 없거나 비활성화 상태임.");
			return null;
		}
		
		if (bAuth) return menu;
		else if (!menu.isAuth()) return menu;
		
		return null;
	}
	
	/**
	 * A null menuType throws NullPointerException, because a switch on a null String does.
	 */
	private String convertKey(String menuType) {
		switch (menuType) {
		case "SIDE": return CACHEKEY_SIDE;
		case "NAVI": return CACHEKEY_NAVI;
		case "CONT": return CACHEKEY_MAIN;
		default: {
			logger.error("알 수 없는 메뉴타입. 무시됨. " + menuType);
		}
		}
		
		return null;
	}
	
	/**
	 * Creates the root list on first use, and gives a root NAVI menu its empty child list.
	 */
	private void loadRootMenu(Menu menu) {
		String key = convertKey(menu.getMenuType());
		if (key == null) return;
		
		// 최상위 NAVI 메뉴는 메인 메뉴 목록에 포함한다
		if ("NAVI".equals(menu.getMenuType())) key = convertKey("CONT");
		
		List<Menu> list = rootMenuMapList.get(key);
		if (list == null) {
			list = new ArrayList<Menu>();
			rootMenuMapList.put(key, list);
		}
		
		switch (menu.getMenuType()) {
		case "SIDE":
		case "CONT":
			list.add(menu);
			break;
		case "NAVI": {
			list.add(menu);
			
			naviMenuMapList.put(menu.getMenuId(), new ArrayList<Menu>());
			break;
		}
		}
	}
	
	/** 다국어 처리가 목적인 메뉴명을 복사하여 메뉴를 복사한다. */
	private Menu copy(Menu menu) {
		Menu m = new Menu();
		
		m.setMenuId(menu.getMenuId());
		m.setParentMenuId(menu.getParentMenuId());
		m.setMenuOrder(menu.getMenuOrder());
		m.setMenuType(menu.getMenuType());
		m.setEnabledYn(menu.getEnabledYn());
		m.setAuthYn(menu.getAuthYn());
		m.setAccessUriAddr(menu.getAccessUriAddr());
		m.setImageUriAddr(menu.getImageUriAddr());
		m.setMenuParam(menu.getMenuParam());
		m.setAggYn(menu.getAggYn());

		m.setAuthViewYn(menu.getAuthViewYn());
		m.setMenuAuth(menu.getMenuAuth());
		
		// Description and translations are not carried over, addedNode starts false and childCount
		// is set to -1.
		m.setMenuDesc(null);
		m.setAddedNode(false);
		m.setChildCount(-1L);
		
		m.setI18ns(null);
		List<I18n> list = menu.getI18ns();
		
		// The base name stays unless an I18n code equals this locale; if several codes match, the
		// last one wins.
		m.setMenuName(menu.getMenuName());
		if (list != null && !list.isEmpty()) {
			for (I18n i18n : list) {
				if (locale.equals(i18n.getI18nCd())) {
					m.setMenuName(i18n.getCdText());
				}
			}
		}
		
		return m;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		
		Iterator<String> keyIter = null;
		String key = null;
		
		builder.append("\n* root-----\n");
		keyIter = rootMenuMapList.keySet().iterator();
		while (keyIter.hasNext()) {
			key = keyIter.next();
			builder.append(key).append(" === \n");
			List<Menu> list = rootMenuMapList.get(key);
			for(Menu m : list) builder.append("   {").append(m.getMenuId()).append(", ").append(m.getMenuName()).append("} \n");
		}
		
		builder.append("\n* menuMap-----\n");
		keyIter = menuMap.keySet().iterator();
		while (keyIter.hasNext()) {
			key = keyIter.next();
			Menu m = menuMap.get(key);
			builder.append("- ").append(key).append(" : ").append(m.getMenuName()).append("\n");
		}
		
		return builder.toString();
	}
	
	
	/**
	 * Orders menus by menuOrder, ascending; a null menu compares as equal to any other.
	 */
	class MenuComparator implements Comparator<Menu> {
		@Override
		public int compare(Menu o1, Menu o2) {
			if (o1 == null || o2 == null) return 0;
			
			if (o1.getMenuOrder() < o2.getMenuOrder()) return -1;
			else if (o1.getMenuOrder() == o2.getMenuOrder()) return 0;
			else return 1;
		}
	}
}
