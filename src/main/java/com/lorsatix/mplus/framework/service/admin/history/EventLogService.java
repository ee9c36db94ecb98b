package com.lorsatix.mplus.framework.service.admin.history;

import com.lorsatix.mplus.framework.service.admin.history.repository.EventLogRepository;
import com.lorsatix.mplus.framework.service.admin.history.repository.dao.EventLog;
import com.lorsatix.mplus.framework.template.GenericService;

/**
 * <pre>
 * 1. 개요 : EventLog Service
 * </pre>
 *
 */
public class EventLogService extends GenericService<EventLog, EventLogRepository> {}
