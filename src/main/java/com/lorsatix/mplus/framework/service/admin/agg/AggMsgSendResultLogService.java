/*
 * Fetches per-error-type rows of message-send results for one aggregation date. It returns
 * AggDailyMsgSendErrorLog rows rather than the bound AggMsgSendResultLog entity.
 */
package com.lorsatix.mplus.framework.service.admin.agg;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.agg.repository.AggMsgSendResultLogRepository;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggDailyMsgSendErrorLog;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggMsgSendResultLog;
import com.lorsatix.mplus.framework.template.GenericService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 에러로그 유형별 카운트
 *
 */
@Service
public class AggMsgSendResultLogService extends GenericService<AggMsgSendResultLog, AggMsgSendResultLogRepository> {
	private static final Logger logger = LoggerFactory.getLogger(AggMsgSendResultLogService.class);

	public List<AggDailyMsgSendErrorLog> findByErrorType(String aggDt) throws MPlusServiceException {
		super.isEmpty(aggDt);

		try {
			// aggDt is passed through as text without parsing, so its format is whatever the
			// repository query expects. Any failure is logged and rethrown as
			// MPlusServiceException.
			return repository.findByErrorType(aggDt);
		} catch (Exception ex) {
			logger.error("질의 처리 실패 : aggDt=" + aggDt, ex);
			throw new MPlusServiceException("질의 처리 실패 : aggDt=" + aggDt, ex);
		}
	}
}
