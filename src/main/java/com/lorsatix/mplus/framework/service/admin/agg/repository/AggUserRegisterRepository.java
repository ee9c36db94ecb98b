/*
 * Reads registration statistics, with one query keyed by a single aggregation date.
 */
package com.lorsatix.mplus.framework.service.admin.agg.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggUserRegister;
import com.lorsatix.mplus.framework.template.GenericRepository;

import java.util.Date;
import java.util.List;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Repository;

/**
 * 일별 가입자 통계 Repository
 */
@Repository
public class AggUserRegisterRepository extends GenericRepository<AggUserRegister> {

	/**
	 * Takes one day, not a range; the date is bound under aggDt for the aggregateByDate statement,
	 * and rows map to AggUserRegister.
	 */
	public List<AggUserRegister> aggregateByDate(Date aggDt) throws MPlusServiceException {
		MapSqlParameterSource param = new MapSqlParameterSource();
		param.addValue("aggDt", aggDt);
		return super.queryForList("aggregateByDate", param);
	}
}
