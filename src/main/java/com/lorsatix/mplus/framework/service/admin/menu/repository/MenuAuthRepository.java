/*
 * Reads and removes the links between one menu and its auth ids through inherited
 * GenericRepository calls. Each call passes a single menuId parameter that fills the :menuId
 * placeholder of the MenuAuthMPlusQuery method with the same name.
 */
package com.lorsatix.mplus.framework.service.admin.menu.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.menu.repository.dao.MenuAuth;
import com.lorsatix.mplus.framework.template.GenericRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
public class MenuAuthRepository extends GenericRepository<MenuAuth> {

    public List<MenuAuth> findListByMenuId(String menuId) throws MPlusServiceException {
        MapSqlParameterSource paramMap = new MapSqlParameterSource();
        paramMap.addValue("menuId", menuId);

        return super.queryForList("findListByMenuId", paramMap);
    }

    public void deleteByMenuId(String menuId) throws MPlusServiceException {        
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("menuId", menuId);
        
        // Removes every link of the menu at once, unlike the generic delete query, which also
        // needs an authId to match one row.
        super.delete("deleteByMenuId", map);
    }
    
}
