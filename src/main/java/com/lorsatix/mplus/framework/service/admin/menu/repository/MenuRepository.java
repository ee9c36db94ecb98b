/*
 * Guards writes of menu rows. Insert and update first check the menu; if it is rejected, they log
 * it and throw MPlusServiceException, and otherwise they hand it to the inherited
 * GenericRepository write. Reads and deletes are inherited unchanged.
 */
package com.lorsatix.mplus.framework.service.admin.menu.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.menu.repository.dao.Menu;
import com.lorsatix.mplus.framework.template.GenericRepository;

import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
public class MenuRepository extends GenericRepository<Menu> {

    @Override
    public int insert(Menu menu) throws MPlusServiceException
    {
        if (!isValid(menu)) {
            if (logger.isErrorEnabled()) {
                logger.error("추가하려는 메뉴가 유효하지 않음. menu : " + menu);
            }
            // Nothing reaches the database when validation fails, and the caller gets only the
            // generic message while the menu details go to the log.
            throw new MPlusServiceException("invalid parameter");
        }

        return super.insert(menu);
    }

    @Override
    public int update(Menu menu) throws MPlusServiceException
    {
        if (!isValid(menu)) {
            if (logger.isErrorEnabled()) {
                logger.error("수정하려는 메뉴가 유효하지 않음. menu : " + menu);
            }
            throw new MPlusServiceException("invalid parameter");
        }

        return super.update(menu);
    }

    // 메뉴 ID, 메뉴 이름, 접근 URI가 모두 있어야 유효하다.
    private boolean isValid(Menu menu) {
        if (menu == null) {
            return false;
        }
        
        // Spring's isEmpty is true only for null or a zero-length string, but the Menu setters
        // trim, so a name of three spaces is stored as "" and is rejected here.
        if (StringUtils.isEmpty(menu.getMenuId()) 
                || StringUtils.isEmpty(menu.getMenuName())
                || StringUtils.isEmpty(menu.getAccessUriAddr())) 
        {
            if (logger.isErrorEnabled()) {
                logger.debug("menuId=" + menu.getMenuId() 
                        + ", menuName=" + menu.getMenuName() 
                        + ", accessUriAddr=" + menu.getAccessUriAddr());
            }
            return false;
        }
        
        return true;
    }
    
}
