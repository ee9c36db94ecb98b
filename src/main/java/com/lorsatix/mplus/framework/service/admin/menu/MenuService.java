/*
 * Saves, removes and assembles menus together with their I18n, MenuParam and MenuAuth child rows,
 * each kept in its own repository. save and remove each run in a single transaction on
 * mplusTransactionManager that rolls back on any exception. Each failing stage is logged and
 * rethrown as MPlusServiceException. Child rows are replaced as a whole: delete by menu id, stamp
 * the id on every child, then batch insert. getMenuList reads all four tables in full and attaches
 * the children to their menus in memory by menu id.
 */
package com.lorsatix.mplus.framework.service.admin.menu;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.menu.repository.I18nRepository;
import com.lorsatix.mplus.framework.service.admin.menu.repository.MenuAuthRepository;
import com.lorsatix.mplus.framework.service.admin.menu.repository.MenuParamRepository;
import com.lorsatix.mplus.framework.service.admin.menu.repository.MenuRepository;
import com.lorsatix.mplus.framework.service.admin.menu.repository.dao.I18n;
import com.lorsatix.mplus.framework.service.admin.menu.repository.dao.Menu;
import com.lorsatix.mplus.framework.service.admin.menu.repository.dao.MenuAuth;
import com.lorsatix.mplus.framework.service.admin.menu.repository.dao.MenuParam;
import com.lorsatix.mplus.framework.template.GenericService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MenuService extends GenericService<Menu, MenuRepository> {

	@Autowired
	private I18nRepository i18nRepository;
	@Autowired
	private MenuParamRepository menuParamRepository;
	@Autowired
	private MenuAuthRepository menuAuthRepository;

	/**
	 * A failure in any later stage also rolls back the menu insert or update done first, because
	 * rollbackFor covers Exception.
	 */
	@Transactional(value = "mplusTransactionManager", propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
	@Override
	public void save(Menu menu) throws MPlusServiceException {
		try {
			// The addedNode flag picks the statement: true inserts a new menu row, false updates
			// the existing one.
			if (menu.getAddedNode()) {
				repository.insert(menu);
			} else {
				repository.update(menu);
			}
		} catch (Exception ex) {
			if(logger.isErrorEnabled()) {
				logger.error("메뉴 저장 실패. menu.getAddedNode()=" + menu.getAddedNode(), ex);
			}
			throw new MPlusServiceException("메뉴 저장 실패", ex);
		}
		// Unlike the parameter and auth lists, this list has no null check before it is iterated,
		// so it must not be null.
		List<I18n> i18ns = menu.getI18ns();
		try {
			// The old rows are deleted first so the batch replaces them rather than adding
			// duplicates; an empty list leaves the menu with no I18n rows.
			i18nRepository.delete(new I18n(menu.getMenuId()));
			
			// Copying the menu id onto each child ties every row to this menu even when the caller
			// did not set it.
			for (I18n i18n : i18ns) {
				i18n.setMenuId(menu.getMenuId());
			}
			// createBatch turns each bean into one parameter source, so the insert statement runs
			// once per element.
			i18nRepository.executeQuery("getQueryForInsert",
					SqlParameterSourceUtils.createBatch(i18ns.toArray(new I18n[i18ns.size()])));
		} catch (Exception ex) {
			if(logger.isErrorEnabled()) {
				logger.error("다국어 저장 실패", ex);
			}
			throw new MPlusServiceException("다국어 저장 실패", ex);
		}

		List<MenuParam> menuParam = menu.getMenuParam();
		// A null list skips this block and keeps the stored parameters, while an empty list
		// deletes them all.
		if (menuParam != null) {
			try {
				menuParamRepository.deleteByMenuId(menu.getMenuId());
				
				for (MenuParam menuParamObj : menuParam) {
					menuParamObj.setMenuId(menu.getMenuId());
				}

				menuParamRepository.executeQuery("getQueryForInsert",
						SqlParameterSourceUtils.createBatch(menuParam.toArray(new MenuParam[menuParam.size()])));
			} catch (Exception ex) {
				if(logger.isErrorEnabled()) {
					logger.error("파라미터 저장 실패", ex);
				}
				throw new MPlusServiceException("파라미터 저장 실패", ex);
			}
		}
		
		List<MenuAuth> menuAuthList = menu.getMenuAuth();
		// The same rule applies here: null keeps the stored auth rows and empty removes them.
		if (menuAuthList != null) {
			try {
				menuAuthRepository.deleteByMenuId(menu.getMenuId());
				
				for (MenuAuth menuAuth : menuAuthList) {
					menuAuth.setMenuId(menu.getMenuId());
				}
				
				menuAuthRepository.executeQuery("getQueryForInsert",
						SqlParameterSourceUtils.createBatch(menuAuthList.toArray(new MenuAuth[menuAuthList.size()])));
			} catch (Exception ex) {
				if(logger.isErrorEnabled()) {
					logger.error("파라미터 저장 실패", ex);
				}
				throw new MPlusServiceException("파라미터 저장 실패", ex);
			}
		}
		
	}

	/**
	 * Deletes the child rows before the menu row itself; any failure rolls back the deletes
	 * already done in the transaction.
	 */
	@Transactional(value = "mplusTransactionManager", propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
	public void remove(String menuId) throws MPlusServiceException {
		try {
			i18nRepository.delete(new I18n(menuId));
		} catch (Exception ex) {
			if(logger.isErrorEnabled()) {
				logger.error("다국어 삭제실패. menuId : " + menuId, ex);
			}
			throw new MPlusServiceException("다국어 삭제실패. menuId : " + menuId, ex);
		}

		try {
			menuParamRepository.deleteByMenuId(menuId);
			menuAuthRepository.deleteByMenuId(menuId);
		} catch (Exception ex) {
			if(logger.isErrorEnabled()) {
				logger.error("메뉴 파라미터 삭제. menuId : " + menuId, ex);
			}
			throw new MPlusServiceException("메뉴 파라미터 삭제실패. menuId : " + menuId, ex);
		}

		try {
			repository.delete(new Menu(menuId));
		} catch (Exception ex) {
			if(logger.isErrorEnabled()) {
				logger.error("메뉴삭제실패. menuId : " + menuId, ex);
			}
			throw new MPlusServiceException("메뉴삭제실패. menuId : " + menuId, ex);
		}
	}

	public List<MenuParam> getMenuParamListByMenuId(String menuId) {
		return menuParamRepository.findListByMenuId(menuId);
	}

	public List<I18n> getMenuI18nListByMenuId(String menuId) {
		return i18nRepository.findListByMenuId(menuId);
	}

	public List<MenuAuth> getMenuAuthListByMenuId(String menuId) {
		return menuAuthRepository.findListByMenuId(menuId);
	}
	
	/**
	 * Only DataAccessException is wrapped; other runtime exceptions pass through unchanged.
	 */
	public List<Menu> getMenuList() throws MPlusServiceException{
		List<Menu> menuList = null;
		List<I18n> i18nList = null;
		List<MenuParam> paramList = null;
		List<MenuAuth> menuAuthList = null;
		
		try {
			menuList = repository.queryForList();
			i18nList = i18nRepository.queryForList();
			paramList = menuParamRepository.queryForList();
			menuAuthList = menuAuthRepository.queryForList();
		}catch(DataAccessException ex) {
			throw new MPlusServiceException("메뉴정보수집실패", ex);
		}
		
		// If two menus share an id, the later one replaces the earlier in the map, so only it
		// receives children.
		Map<String, Menu> menuMap = new HashMap<>();
		for(Menu m : menuList) {
			menuMap.put(m.getMenuId(), m);
		}
		
		/* 메뉴에 파라미터, 다국어, 인가 정보를 입력 */
		if(paramList != null &&  !paramList.isEmpty()) {
			for(MenuParam param : paramList) {
				Menu m = menuMap.get(param.getMenuId());
				m.addMenuParam(param);
			}
		}
		
		if(i18nList != null && !i18nList.isEmpty()){
			for(I18n i18n : i18nList) {
				Menu m = menuMap.get(i18n.getMenuId());
				m.addI18n(i18n);
			}
		}
		
		if(menuAuthList != null && !menuAuthList.isEmpty()) {
			for(MenuAuth menuAuth : menuAuthList) {
				Menu m = menuMap.get(menuAuth.getMenuId());
				m.addMenuAuth(menuAuth);
			}
		}
		
		// Returns the list in query order, each Menu now holding the children attached above.
		return menuList;
	}
}
