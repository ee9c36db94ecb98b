/*
 * Pairs a log type with the record to insert for it; LogService queues it and LogWorker dispatches
 * on the type.
 */
package com.lorsatix.mplus.framework.service.log.type;

public class LogJob {
	private LogType logType;
	private Object log;
	
	public LogJob(LogType logType, Object log) {
		this.logType = logType;
		this.log = log;
	}
	
	public LogType getLogType() {
		return logType;
	}
	
	public Object getLog() {
		return log;
	}
}
