/*
 * Accepts log records from callers and writes them to history repositories on background workers.
 * addLog wraps each record and its type in a LogJob and puts it on a queue shared by all workers,
 * so callers do not wait for the insert. At startup the service creates the configured number of
 * LogWorker instances, and each one gets the shared queue and the same type-to-repository map. At
 * shutdown it stops the workers before it destroys the queue.
 */
package com.lorsatix.mplus.framework.service.log;

import com.lorsatix.mplus.framework.service.ConfigureService;
import com.lorsatix.mplus.framework.service.admin.history.repository.AccessHistoryRepository;
import com.lorsatix.mplus.framework.service.admin.history.repository.EventLogRepository;
import com.lorsatix.mplus.framework.service.admin.history.repository.LoginHistoryRepository;
import com.lorsatix.mplus.framework.service.log.type.LogJob;
import com.lorsatix.mplus.framework.service.log.type.LogType;
import com.lorsatix.mplus.framework.template.GenericRepository;
import com.lorsatix.mplus.framework.types.queue.Queue;
import com.lorsatix.mplus.framework.types.queue.SharedQueue;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LogService {
	private Queue<LogJob> queue = new SharedQueue<LogJob>(this.getClass().getSimpleName()); 
	private LogWorker[] logWorker;
	
	@Autowired
	private ConfigureService configureService;
	
	@Autowired
	private AccessHistoryRepository accessHistoryRepository;
	@Autowired
	private LoginHistoryRepository loginHistoryRepository;
	@Autowired
	private EventLogRepository eventLogRepository;
	
	/**
	 * The object must match its type because the worker casts it: LoginHistory for LOGIN_HISTORY,
	 * AccessHistory for MENU_ACCESS and EventLog for BEACON_EVENT.
	 */
	public void addLog(LogType type, Object obj) {
		LogJob job = new LogJob(type, obj);
		queue.add(job);
	}
	
	@PostConstruct
	public void initialize() {
		logWorker = new LogWorker[configureService.getLogWorkerCount()];
		Map<LogType, GenericRepository> map = new HashMap<LogType, GenericRepository>();
		map.put(LogType.LOGIN_HISTORY, loginHistoryRepository);
		map.put(LogType.MENU_ACCESS, accessHistoryRepository);
		map.put(LogType.BEACON_EVENT, eventLogRepository);
		
		// The map is set before startBean and start, so the workers' null-map check does not trip
		// for workers made here.
		for (int i =0; i<configureService.getLogWorkerCount(); i++) {
			logWorker[i] = new LogWorker("logWorker_"+i, queue);
			logWorker[i].setResourceMap(map);
			logWorker[i].startBean(); 
			logWorker[i].start();
		}
	}
	
	@PreDestroy
	public void destroy() {
		// The null checks and the nulling of both fields make a second call do nothing.
		if (logWorker != null) {
			for (int i =0; i<logWorker.length; i++) {
				logWorker[i].stopBean(); 
				logWorker[i] = null;
			}
			logWorker = null;
		}
		if (queue != null) {
			queue.destroy(); 
			queue = null;
		}
	}
}
