/*
 * Spring repository bean for UserAttr rows; it declares no members and takes all data access from
 * GenericRepository.
 */
package com.lorsatix.mplus.framework.service.admin.userAttr.repository;

import com.lorsatix.mplus.framework.service.admin.userAttr.repository.dao.UserAttr;
import com.lorsatix.mplus.framework.template.GenericRepository;

import org.springframework.stereotype.Repository;

@Repository
public class UserAttrRepository extends GenericRepository<UserAttr> {
    
}
