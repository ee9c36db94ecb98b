package com.lorsatix.mplus.framework.service.admin.agg.repository;

import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggMenu;
import com.lorsatix.mplus.framework.template.GenericRepository;

import org.springframework.stereotype.Repository;

/**
 * 메뉴별 접속 통계 Repository
 */
@Repository
public class AggMenuRepository extends GenericRepository<AggMenu> {

}
