/*
 * Names each batch job kind; BatchJobManager prints it when logging a job's completion or failure.
 */
package com.lorsatix.mplus.framework.service.batch;

/**
 * 배치작업 유형  
 */
public enum BatchType {
	
	ACCESS_BY_HOUR,
	ACCESS_BY_DATE,
	ACCESS_BY_PLATFORM,
	ACCESS_BY_MENU,
	
	EVENT_BY_DATE,
	
	MSGLOG_BY_DATE,	
	USER_REGISTER_BY_DATE,
	
	EXT_VENDOR;
}
