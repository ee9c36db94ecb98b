/*
 * Spring service that exposes Manager records through ManagerRepository; it declares nothing of
 * its own, so all its operations come from GenericService.
 */
package com.lorsatix.mplus.framework.service.admin.manager;

import com.lorsatix.mplus.framework.service.admin.manager.repository.ManagerRepository;
import com.lorsatix.mplus.framework.service.admin.manager.repository.dao.Manager;
import com.lorsatix.mplus.framework.template.GenericService;

import org.springframework.stereotype.Service;

@Service
public class ManagerService extends GenericService<Manager, ManagerRepository>{

}
