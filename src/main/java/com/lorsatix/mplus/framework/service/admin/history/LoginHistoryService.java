/*
 * Finds login history between two times, optionally narrowed to one user, by turning two
 * epoch-millisecond strings into Date values and passing them, with the caller's paging map, to
 * LoginHistoryRepository.findByDate. Any failure is logged and rethrown as MPlusServiceException.
 */
package com.lorsatix.mplus.framework.service.admin.history;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.history.repository.LoginHistoryRepository;
import com.lorsatix.mplus.framework.service.admin.history.repository.dao.LoginHistory;
import com.lorsatix.mplus.framework.template.GenericService;

import java.util.Date;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 1. 개요 : LoginHistory Service
 * </pre>
 *
 */
@Service
public class LoginHistoryService extends GenericService<LoginHistory, LoginHistoryRepository> {

	private static final Logger logger = LoggerFactory.getLogger(LoginHistoryService.class);

	/**
	 * <pre>
	 * 1. 개요 : 로그인이력을 날짜로 조회
	 * 2. 처리내용 : 날짜 지정해서 조회
	 * </pre>
	 * @Method Name : findByDate
	 * @param  strDate 
	 * @param  endDate 
	 * @param  userId 
	 * @param  param 
	 * @return Map<String,Object> 
	 */
	public Map<String, Object> findByDate(String strDate, String endDate, String userId, Map<String, Object> param)
			throws MPlusServiceException {
		super.isEmpty(strDate);
		super.isEmpty(endDate);
		try {
			// Each string must hold epoch milliseconds as a decimal long, so "86400000" becomes a
			// Date one day after the epoch. A non-numeric value throws NumberFormatException,
			// which the catch below handles.
			Date start = new Date(Long.parseLong(strDate));
			Date end = new Date(Long.parseLong(endDate));
			return repository.findByDate(start, end, userId, param);
		} catch (Exception ex) {
			// Catches every exception, including those from the repository, logs both raw strings,
			// and wraps the cause so callers see one exception type.
			logger.error("질의 처리 실패 : strDate=" + strDate + ", endDate=" + endDate, ex);
			throw new MPlusServiceException("질의 처리 실패 : strDate=" + strDate + ", endDate=" + endDate, ex);
		}

	}
}
