/*
 * Loads the translation rows of one menu. The menu id is put in a named parameter map and handed
 * to the inherited queryForList under the name findListByMenuId, which matches the method of that
 * name in I18nMPlusQuery.
 */
package com.lorsatix.mplus.framework.service.admin.menu.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.menu.repository.dao.I18n;
import com.lorsatix.mplus.framework.template.GenericRepository;

import java.util.List;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
public class I18nRepository extends GenericRepository<I18n> {

    public List<I18n> findListByMenuId(String menuId) throws MPlusServiceException {
        MapSqlParameterSource paramMap = new MapSqlParameterSource();
        // The key must stay "menuId" to fill the :menuId placeholder in that SELECT.
        paramMap.addValue("menuId", menuId);

        return super.queryForList("findListByMenuId", paramMap);
    }
    
}
