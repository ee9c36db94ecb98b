/*
 * Queries daily access aggregates between two instants given as epoch-millisecond strings, and
 * wraps any failure in MPlusServiceException.
 */
package com.lorsatix.mplus.framework.service.admin.agg;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.agg.repository.AggAccessDailyRepository;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggAccessDaily;
import com.lorsatix.mplus.framework.template.GenericService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 일단위 집계 서비스
 *
 */
@Service
public class AggAccessDailyService extends GenericService<AggAccessDaily, AggAccessDailyRepository> {

	private static final Logger logger = LoggerFactory.getLogger(AggAccessDailyService.class);

	public List<AggAccessDaily> findByWeek(String strDate, String endDate) throws MPlusServiceException {
		super.isEmpty(strDate);
		super.isEmpty(endDate);

		try {
			// Each string is parsed as milliseconds since the epoch, so "86400000" becomes one day
			// after the epoch start. A null or non-numeric value throws NumberFormatException,
			// which the catch below logs and rethrows as MPlusServiceException with both inputs.
			return repository.findByWeek(new Date(Long.parseLong(strDate)), new Date(Long.parseLong(endDate)));
		} catch (Exception ex) {
			logger.error("질의 처리 실패 : strDate=" + strDate + ", endDate=" + endDate, ex);
			throw new MPlusServiceException("질의 처리 실패 : strDate=" + strDate + ", endDate=" + endDate, ex);
		}

	}
}
