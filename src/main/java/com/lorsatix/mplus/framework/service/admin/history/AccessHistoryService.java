package com.lorsatix.mplus.framework.service.admin.history;

import com.lorsatix.mplus.framework.service.admin.history.repository.AccessHistoryRepository;
import com.lorsatix.mplus.framework.service.admin.history.repository.dao.AccessHistory;
import com.lorsatix.mplus.framework.template.GenericService;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 1. 개요 : AccessHistory Service
 * </pre>
 *
 */
@Service
public class AccessHistoryService extends GenericService<AccessHistory, AccessHistoryRepository> {}
