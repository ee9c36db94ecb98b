/*
 * Binds AggMenu to AggMenuRepository as a Spring service; everything it offers comes from
 * GenericService.
 */
package com.lorsatix.mplus.framework.service.admin.agg;

import com.lorsatix.mplus.framework.service.admin.agg.repository.AggMenuRepository;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggMenu;
import com.lorsatix.mplus.framework.template.GenericService;

import org.springframework.stereotype.Service;

@Service
public class AggMenuService extends GenericService<AggMenu, AggMenuRepository> {

}
