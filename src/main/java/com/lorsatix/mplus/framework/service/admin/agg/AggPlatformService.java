package com.lorsatix.mplus.framework.service.admin.agg;

import com.lorsatix.mplus.framework.service.admin.agg.repository.AggPlatformRepository;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggPlatform;
import com.lorsatix.mplus.framework.template.GenericService;

import org.springframework.stereotype.Service;

/**
 * 플랫폼별 단말 카운트
 *
 */
@Service
public class AggPlatformService extends GenericService<AggPlatform, AggPlatformRepository> {
       
}
