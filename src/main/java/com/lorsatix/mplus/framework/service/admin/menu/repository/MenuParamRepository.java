/*
 * Lists and deletes the parameter rows of one menu by passing the menu id under the key menuId to
 * inherited query calls. The names findListByMenuId and deleteByMenuId match methods of
 * MenuParamMPlusQuery whose SQL binds :menuId.
 */
package com.lorsatix.mplus.framework.service.admin.menu.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.menu.repository.dao.MenuParam;
import com.lorsatix.mplus.framework.template.GenericRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
public class MenuParamRepository extends GenericRepository<MenuParam> {

	public List<MenuParam> findListByMenuId(String menuId) throws MPlusServiceException {
	    MapSqlParameterSource paramMap = new MapSqlParameterSource();
	    paramMap.addValue("menuId", menuId);
	    
		return super.queryForList("findListByMenuId", paramMap);
	}

	public void deleteByMenuId(String menuId) throws MPlusServiceException {
	    Map<String, Object> map = new HashMap<String, Object>();
	    map.put("menuId", menuId);
	    
        // Deletes all parameter rows of the menu in one statement; a null id matches no row, since
        // MENU_ID = NULL is never true in SQL.
        super.delete("deleteByMenuId", map);
	}
	
}
