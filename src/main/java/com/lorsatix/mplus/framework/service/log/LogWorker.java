/*
 * Takes log jobs off a queue shared with other workers and inserts each into the repository
 * registered for its type. Each call to working handles at most one job: it casts the mapped
 * repository and the job's payload to the classes for that type, calls insert, and logs the
 * payload at debug level. The map comes from setResourceMap.
 */
package com.lorsatix.mplus.framework.service.log;

import com.lorsatix.mplus.framework.service.admin.history.repository.AccessHistoryRepository;
import com.lorsatix.mplus.framework.service.admin.history.repository.EventLogRepository;
import com.lorsatix.mplus.framework.service.admin.history.repository.LoginHistoryRepository;
import com.lorsatix.mplus.framework.service.admin.history.repository.dao.AccessHistory;
import com.lorsatix.mplus.framework.service.admin.history.repository.dao.EventLog;
import com.lorsatix.mplus.framework.service.admin.history.repository.dao.LoginHistory;
import com.lorsatix.mplus.framework.service.log.type.LogJob;
import com.lorsatix.mplus.framework.service.log.type.LogType;
import com.lorsatix.mplus.framework.template.GenericRepository;
import com.lorsatix.mplus.framework.types.queue.Queue;
import com.lorsatix.mplus.framework.types.thread.AbstractWorker;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogWorker extends AbstractWorker {
	private static final Logger logger = LoggerFactory.getLogger(LogWorker.class);
	private final Queue<LogJob> jobQueue;
	private Map<LogType, GenericRepository> map;
	public LogWorker(String name, Queue<LogJob> jobQueue) {
		super(name);
		
		this.jobQueue = jobQueue;
	}
	@Override
	protected void working() {
		// A null job ends this pass with an info log and nothing written.
		LogJob job = jobQueue.delete();
		if (job == null) {
			if (logger.isInfoEnabled()) logger.info("종료 : " + getName()); 
			return;
		}
		
		// A job already taken off the queue is dropped when this check fails, because it is not
		// put back.
		if (map == null) {
			if (logger.isErrorEnabled()) logger.error("종료 : cause map is null" + getName()); 
			return;
		}
		
		switch (job.getLogType()) {
		case LOGIN_HISTORY:
			// A ClassCastException here or on the payload means the map entry or the object queued
			// under this type is of the wrong class.
			LoginHistoryRepository loginHistoryRepository = (LoginHistoryRepository)map.get(job.getLogType());
			loginHistoryRepository.insert((LoginHistory)job.getLog());
			
			if (logger.isDebugEnabled()) logger.debug("log : " + job.getLog().toString()); 
			break;
		case MENU_ACCESS:			
			AccessHistoryRepository accessHistoryRepository = (AccessHistoryRepository)map.get(job.getLogType());
			accessHistoryRepository.insert((AccessHistory)job.getLog());
			
			if (logger.isDebugEnabled()) logger.debug("log : " + job.getLog().toString()); 
			break;
		case BEACON_EVENT:			
			EventLogRepository eventLogRepository = (EventLogRepository)map.get(job.getLogType());
			eventLogRepository.insert((EventLog)job.getLog());
			
			if (logger.isDebugEnabled()) logger.debug("log : " + job.getLog().toString()); 
			break;
			
		default:
			logger.debug("만들어주세요... " + job.getLogType());
		}
	}
	
	/**
	 * Call this before the worker takes jobs; LogService passes one map instance to every worker.
	 */
	public void setResourceMap(Map<LogType, GenericRepository> map) {
		this.map = map;
	}
}
