/*
 * Fetches hourly access aggregates for a range whose bounds arrive as epoch-millisecond strings.
 */
package com.lorsatix.mplus.framework.service.admin.agg;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.agg.repository.AggAccessHourlyRepository;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggAccessHourly;
import com.lorsatix.mplus.framework.template.GenericService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 시간 단위 질의
 *
 */
@Service
public class AggAccessHourlyService extends GenericService<AggAccessHourly, AggAccessHourlyRepository> {
	private static final Logger logger = LoggerFactory.getLogger(AggAccessHourlyService.class);

	public List<AggAccessHourly> findByHour(String strDate, String endDate) throws MPlusServiceException {
		// The inherited isEmpty checks run on both bounds before any parsing.
		super.isEmpty(strDate);
		super.isEmpty(endDate);

		try {
			// For "0" and "3600000" the range spans the first hour after the epoch. Unparsable
			// input, like any repository error, ends in the catch and becomes
			// MPlusServiceException.
			return repository.findByHour(new Date(Long.parseLong(strDate)), new Date(Long.parseLong(endDate)));
		} catch (Exception ex) {
			logger.error("질의 처리 실패 : strDate=" + strDate + ", endDate=" + endDate, ex);
			throw new MPlusServiceException("질의 처리 실패 : strDate=" + strDate + ", endDate=" + endDate, ex);
		}
	}
}
