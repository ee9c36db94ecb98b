/*
 * Spring repository bean for Manager records; it adds nothing to GenericRepository, so all data
 * access is inherited.
 */
package com.lorsatix.mplus.framework.service.admin.manager.repository;

import com.lorsatix.mplus.framework.service.admin.manager.repository.dao.Manager;
import com.lorsatix.mplus.framework.template.GenericRepository;

import org.springframework.stereotype.Repository;

@Repository
public class ManagerRepository extends GenericRepository<Manager>{
	
}
