/*
 * Gathers three user and token counts from the repository into a single map keyed by name.
 */
package com.lorsatix.mplus.framework.service.admin.agg;

import com.lorsatix.mplus.framework.service.admin.agg.repository.AggUserPlatformRepository;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggUserPlatform;
import com.lorsatix.mplus.framework.template.GenericService;
import com.lorsatix.mplus.framework.util.ConvertUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class AggUserPlatformService extends GenericService<AggUserPlatform, AggUserPlatformRepository> {
	
	/**
	 * Always returns exactly three keys, registeredTokenCnt, totalUserCnt and validUserCnt, each
	 * converted from the repository's BigDecimal to Long. A null count becomes 0L, so a query
	 * returning null for total users still yields totalUserCnt=0.
	 */
	public Map<String, Long> getRegisteredInfo() {
		Map<String, Long> resultMap = new HashMap<String, Long>();
		
		BigDecimal data = null;
		String key = null;
		
		key = "registeredTokenCnt";
		data = this.repository.getRegisteredTokenCount();
		if (data == null) {
			resultMap.put(key, 0L);
		} else {
			resultMap.put(key, ConvertUtil.convertLong(data));
		}
		
		key = "totalUserCnt";
		data = this.repository.getTotalUserCount();
		if (data == null) {
			resultMap.put(key, 0L);
		} else {
			resultMap.put(key, ConvertUtil.convertLong(data));
		}
		
		key = "validUserCnt";
		// validUserCnt comes from the count of users holding a valid token.
		data = this.repository.getValidTokenUserCount();
		if (data == null) {
			resultMap.put(key, 0L);
		} else {
			resultMap.put(key, ConvertUtil.convertLong(data));
		}
		
		return resultMap;
	}
       
}
