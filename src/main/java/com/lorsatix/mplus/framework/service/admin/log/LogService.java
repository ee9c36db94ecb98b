/*
 * Admin log service. It forces paged log results to be sorted newest first by createDt and then
 * hands the work to the generic paging.
 */
package com.lorsatix.mplus.framework.service.admin.log;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.log.repository.LogRepository;
import com.lorsatix.mplus.framework.service.admin.log.repository.dao.Log;
import com.lorsatix.mplus.framework.template.GenericService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service("adminLogService")
public class LogService extends GenericService<Log, LogRepository> {

	@Override
	public Map<String, Object> getPagingData(Map<String, Object> params) throws MPlusServiceException {
		// Any "sort" entry already in params is replaced, so callers cannot choose the order.
		// params must be mutable, or put throws.
		params.put("sort", makeSortList());
		return super.getPagingData(params);
	}
	
	/**
	 * Builds a one-entry list holding a map with the keys field="createDt" and dir="desc".
	 */
	private List<Map<String, Object>> makeSortList() {
		
		List<Map<String, Object>> sortList = new ArrayList<>();
		
		Map<String, Object> sortItem = new HashMap<String, Object>();
		sortItem.put("field", "createDt");
		sortItem.put("dir", "desc");
		
		sortList.add(sortItem);
		
		return sortList;
		
	}
	
}
