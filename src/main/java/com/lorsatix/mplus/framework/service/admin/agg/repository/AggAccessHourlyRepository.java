/*
 * Reads hourly access statistics, adding one date-range query to what GenericRepository already
 * offers.
 */
package com.lorsatix.mplus.framework.service.admin.agg.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggAccessHourly;
import com.lorsatix.mplus.framework.template.GenericRepository;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 시간별 접속 통계 Repository
 */
@Repository
public class AggAccessHourlyRepository extends GenericRepository<AggAccessHourly> {

	/**
	 * Days between strDate and endDate, summed per hour.
	 */
	public List<AggAccessHourly> findByHour(Date strDate, Date endDate) throws MPlusServiceException {
		// The statement name matches findByHour in AggAccessHourlyMPlusQuery, whose SQL takes the
		// strDate and endDate given here and compares whole days.
		return super.queryForListByDate("findByHour", strDate, endDate);
	}
}
