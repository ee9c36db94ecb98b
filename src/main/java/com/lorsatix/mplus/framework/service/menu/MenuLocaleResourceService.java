/*
 * Builds one MenuLocaleResource per configured locale from a single menu list fetched from
 * MenuService, and also builds a locale-independent map from access URI to menu id. Menu lookups
 * are then served from these caches. loaded() runs after injection and rebuilds everything under
 * the write lock. Each getter takes the read lock, maps the request Locale to a cache key through
 * convertLocale, and delegates to that locale's MenuLocaleResource. The supported locale set is
 * filled once from a comma-separated setting and is read without locking afterwards.
 */
package com.lorsatix.mplus.framework.service.menu;

import com.lorsatix.mplus.framework.service.ConfigureService;
import com.lorsatix.mplus.framework.service.admin.menu.MenuService;
import com.lorsatix.mplus.framework.service.admin.menu.repository.dao.Menu;
import com.lorsatix.mplus.framework.service.mobile.user.repository.dao.UserAuth;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 언어별 메뉴 캐시 서비스.
 * 
 */
@Service
public class MenuLocaleResourceService {
	private final Logger logger = LoggerFactory.getLogger(this.getClass());
	
	/**
	 * Maps a locale key, written exactly as it appears in the supported-locale setting (for
	 * example ko_KR or KR), to that locale's menu cache.
	 */
	private final Map<String, MenuLocaleResource> cacheMap = new HashMap<String, MenuLocaleResource>();
	private final Map<String, String> menuUriMap = new HashMap<String, String>();   // menuUri(URL) -> menuId
	
	@Autowired
	private ConfigureService configureService;
	
	@Autowired
	private MenuService menuService;
	
	private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
	/**
	 * convertLocale reads this set outside the lock, so adding entries after loaded() would let a
	 * writer run alongside readers.
	 */
	private final Set<String> i18nSupportedSet = new HashSet<String>();   // 다른 메소드에서 쓰기 금지. 생성시에만 사용할 것!
	
	public MenuLocaleResourceService(){
		
	}
	
	@PostConstruct
	public void loaded(){
		if(logger.isInfoEnabled()){
			logger.info("메뉴 표시 유형 (all.menu.to.not.login.user) " + configureService.isAllMenuToNotLoginUser());
		}
		
		// The set is filled only on the first call, so a later call to loaded() reloads menus but
		// keeps the same locales. Entries are trimmed, so "ko_KR, en_US" yields ko_KR and en_US.
		if(i18nSupportedSet.isEmpty()){
			String[] locales = configureService.getI18nSupported().split(",");
			if(locales != null){
				for(String locale : locales){
					i18nSupportedSet.add(locale.trim());
				}
			}
		}
		
		try{
			// The lock is held across the whole rebuild so that readers see either the old caches
			// or the new ones, never a half-filled map.
			lock.writeLock().lock();
			
			Iterator<String> keyIter = null;
			String key = null;
			
			//목록 비움
			keyIter = cacheMap.keySet().iterator();
			while(keyIter.hasNext()){
				key = keyIter.next();
				// Calls clear() on each old cache object; the loop below then puts a new object
				// under the same key.
				cacheMap.get(key).clear();
			}
			
			//메뉴 목록 불러오기
			List<Menu> menuList = menuService.getMenuList();
			MenuLocaleResource cache = null;
			
			//등록된 언어별 목록 작성.
			keyIter = i18nSupportedSet.iterator();
			while(keyIter.hasNext()){
				key = keyIter.next();
				
				// Every locale's cache is built from the same menuList and the same not-logged-in
				// display flag; only the locale key differs.
				cache = new MenuLocaleResource(key, configureService.isAllMenuToNotLoginUser());
				cache.loadMenuCache(menuList);
				cacheMap.put(key, cache);
			}
			
			// menuUri -> menuId의 경우는 언어 정보와 무관함으로 별도로 1회만 작성한다. 언어별 동일함
			menuUriMap.clear();
			for(Menu menu : menuList){
				// Only enabled menus are mapped. When two menus share a URI, the later one in the
				// list wins and the overwritten id is logged at debug level.
				if("Y".equals(menu.getEnabledYn())){
					String prev = menuUriMap.put(menu.getAccessUriAddr(), menu.getMenuId());
					if(prev != null && logger.isDebugEnabled()){
						logger.debug("무시되는 이전 값 : menuId=" + prev);
					}
				}
			}
			
		}finally{
			lock.writeLock().unlock();
		}
		
		if(logger.isDebugEnabled()){
			logger.debug("loaded... ");
		}
	}
	
	//locale 값 정리
	private String convertLocale(Locale locale){
		if(locale == null){
			return configureService.getI18nDefault();
		}
		// ex: ko_KR 로
		String value = locale.toString();
		
		// Tries the full locale string first, then the country code alone, then the configured
		// default. For example, Locale ko_KR resolves to "ko_KR" if that is listed, otherwise to
		// "KR" if that is listed, otherwise to the default.
		if(i18nSupportedSet.contains(value)){
			return value;
		}
		
		// ex: KR 로
		value = locale.getCountry();
		if(i18nSupportedSet.contains(value)){
			return value;
		}
		
		return configureService.getI18nDefault();
	}
	
	//메인 메뉴 가져오기.
	public List<Menu> getMainMenuList(boolean bAuth, Locale locale, List<UserAuth> userAuthList){
		try{
			lock.readLock().lock();
			
			String localeKey = convertLocale(locale);
			return cacheMap.get(localeKey).getMainMenuList(bAuth, userAuthList);
		}finally{
			lock.readLock().unlock();
		}
	}
	
	//서브 메뉴 가져오기.
	public List<Menu> getSideMenuList(boolean bAuth, Locale locale, List<UserAuth> userAuthList){
		try{
			lock.readLock().lock();
			
			String localeKey = convertLocale(locale);
			return cacheMap.get(localeKey).getSideMenuList(bAuth, userAuthList);
		}finally{
			lock.readLock().unlock();
		}
	}
	
	//네비게이션 메뉴 가져오기.
	public List<Menu> getNaviMenuList(boolean bAuth, String menuId, Locale locale){
		try{
			lock.readLock().lock();
			
			String localeKey = convertLocale(locale);
			return cacheMap.get(localeKey).getNaviMenuList(bAuth, menuId);
		}finally{
			lock.readLock().unlock();
		}
	}
	
	//메뉴 가져오기.
	public Menu getMenuInfo(boolean bAuth, String menuId, Locale locale){
		// A null menuId returns null before the lock is taken.
		if(menuId == null){
			if(logger.isDebugEnabled()){
				logger.debug("menuId=" + menuId);
			}
			return null;
		}
		
		try{
			lock.readLock().lock();
			
			String localeKey = convertLocale(locale);
			Menu menu = cacheMap.get(localeKey).getMenuInfo(bAuth, menuId);
			
			// An unknown menu and a menu that is not permitted both reach the caller as null; only
			// the debug log tells them apart.
			if(menu == null){
				if(logger.isDebugEnabled()){
					logger.debug("알 수 없거나 접근이 허용되지 않는 메뉴. menuId=" + menuId + ", localeKey=" + localeKey + ", auth=" + bAuth);
				}
			}
			else{
				return menu;
			}
		}finally{
			lock.readLock().unlock();
		}
		
		return null;
	}
	
	//권한이 있는 메뉴 정보 체크.
	//servlet context 외에서 호출되는 경우가 발생하는데
	//그경우는 Locale 값을 쓰지 않으므로 처리 구현하지 않음.(null)
	public boolean isAuthMenu(String menuId) {
		try{
			lock.readLock().lock();
			
			// Always checks against the default-locale cache. If no cache exists under that key,
			// the method logs an error and returns false.
			String localeKey = convertLocale(null);
			MenuLocaleResource cache = cacheMap.get(localeKey);
			if(cache != null){
				return cache.isAuthMenu(menuId);
			}
		}
		finally{
			lock.readLock().unlock();
		}
		
		if(logger.isErrorEnabled()){
			logger.error("유효하지 않은 menuId를 이용한 권한 확인으로 예상됨. menuId=" + menuId);
		}
		
		return false;
	}
	
	//메뉴 정보에서 위치 확인. menuUri + query string에서 query string을 뺸만큼의 길이
	public String getMenuId(String accessUri){
		if(StringUtils.isEmpty(accessUri)){
			return null;
		}
		
		//query string을 빼야함.
		int idx = accessUri.indexOf('?');
		// Removes the query string so the lookup matches stored access URIs, for example
		// "/menu/list.do?page=2" becomes "/menu/list.do".
		if(idx > 0){
			accessUri = accessUri.substring(0, idx);
		}
		
		try{
			lock.readLock().lock();
			// Returns null when no enabled menu was registered for this URI.
			return menuUriMap.get(accessUri);
		}finally{
			lock.readLock().unlock();
		}
	}
	
}
