/*
 * Reads three whole-population counts, each a single value fetched through queryForObject as
 * BigDecimal; none of the three methods uses the AggUserPlatform row type.
 */
package com.lorsatix.mplus.framework.service.admin.agg.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggUserPlatform;
import com.lorsatix.mplus.framework.template.GenericRepository;

import java.math.BigDecimal;

import org.springframework.stereotype.Repository;

/**
 * 플랫폼별 단말 및 사용자 건수 Repository
 */
@Repository
public class AggUserPlatformRepository extends GenericRepository<AggUserPlatform> {

	/**
	 * The named statement must yield exactly one value; callers convert the BigDecimal themselves
	 * if they need a long.
	 */
	public BigDecimal getRegisteredTokenCount() throws MPlusServiceException {
		return super.queryForObject("getRegisteredTokenCount", BigDecimal.class);
	}

	public BigDecimal getTotalUserCount() throws MPlusServiceException {
		return super.queryForObject("getTotalUserCount", BigDecimal.class);
	}

	public BigDecimal getValidTokenUserCount() throws MPlusServiceException {
		return super.queryForObject("getValidTokenUserCount", BigDecimal.class);
	}
}
