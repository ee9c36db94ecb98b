/*
 * Looks up daily event-log aggregates for one event name between two epoch-millisecond bounds.
 */
package com.lorsatix.mplus.framework.service.admin.agg;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.agg.repository.AggEventLogRepository;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggEventLog;
import com.lorsatix.mplus.framework.template.GenericService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 이벤트로그 일단위 질의
 *
 */
@Service
public class AggEventLogService extends GenericService<AggEventLog, AggEventLogRepository> {

	private static final Logger logger = LoggerFactory.getLogger(AggEventLogService.class);

	public List<AggEventLog> findEventByDate(String eventName, String strDate, String endDate) throws MPlusServiceException {
		// All three inputs pass through the inherited isEmpty check; eventName goes to the
		// repository as given.
		super.isEmpty(eventName);
		super.isEmpty(strDate);
		super.isEmpty(endDate);

		try {
			// Bounds are parsed with Long.parseLong into Date. A parse failure or query error is
			// logged with the bounds, not the event name, and rethrown as MPlusServiceException.
			return repository.findEventByDate(eventName, new Date(Long.parseLong(strDate)), new Date(Long.parseLong(endDate)));
		} catch (Exception ex) {
			logger.error("질의 처리 실패 : strDate=" + strDate + ", endDate=" + endDate, ex);
			throw new MPlusServiceException("질의 처리 실패 : strDate=" + strDate + ", endDate=" + endDate, ex);
		}

	}

}
