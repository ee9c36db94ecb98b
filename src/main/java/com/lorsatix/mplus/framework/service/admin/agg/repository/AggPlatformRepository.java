package com.lorsatix.mplus.framework.service.admin.agg.repository;

import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggPlatform;
import com.lorsatix.mplus.framework.template.GenericRepository;

import org.springframework.stereotype.Repository;

/**
 * 플랫폼별 접속 통계 Repository
 */
@Repository
public class AggPlatformRepository extends GenericRepository<AggPlatform> {

}
