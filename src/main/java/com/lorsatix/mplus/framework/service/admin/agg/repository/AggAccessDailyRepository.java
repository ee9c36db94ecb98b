/*
 * Reads daily access statistics, adding one date-range query to what GenericRepository already
 * offers.
 */
package com.lorsatix.mplus.framework.service.admin.agg.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggAccessDaily;
import com.lorsatix.mplus.framework.template.GenericRepository;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 일별 접속 통계 Repository
 */
@Repository
public class AggAccessDailyRepository extends GenericRepository<AggAccessDaily> {

	/**
	 * Days between strDate and endDate, summed per weekday.
	 */
	public List<AggAccessDaily> findByWeek(Date strDate, Date endDate) throws MPlusServiceException {
		// The statement name matches findByWeek in AggAccessDailyMPlusQuery, whose SQL takes the
		// strDate and endDate given here and compares whole days.
		return super.queryForListByDate("findByWeek", strDate, endDate);
	}
}
