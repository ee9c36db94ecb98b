package com.lorsatix.mplus.example;

import com.lorsatix.mplus.framework.api.executor.ApiExecuteDelegator;
import com.lorsatix.mplus.framework.exception.MPlusApiServiceException;
import com.lorsatix.mplus.framework.service.ApiCallService;
import com.lorsatix.mplus.framework.util.ResponseUtil;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * Runs saved APIs for the controller. It holds no conversion methods, so results keep the
 * framework's default conversion.
 */
@Service
public class ExampleApiCallService extends ApiCallService {

	public ExampleApiCallService() {
		super(ExampleApiCallService.class);
	}

	@Override
	protected Map<String, Object> callHttp(ApiExecuteDelegator apiDelegator, String apiUrl, Map<String, Object> reqMap)
			throws MPlusApiServiceException {
		return ResponseUtil.wrapResultMap(apiDelegator.execute(apiUrl, reqMap));
	}

	/**
	 * kind "list" runs a SQL list API, "http" a web-service API, anything else a SQL object API.
	 */
	public Map<String, Object> call(ApiExecuteDelegator apiDelegator, String kind, String apiUrl, Map<String, Object> reqMap) {
		if ("list".equals(kind)) {
			return callSqlForList(apiDelegator, apiUrl, reqMap);
		}
		if ("http".equals(kind)) {
			return callHttpForObject(apiDelegator, apiUrl, reqMap);
		}
		return callSqlForObject(apiDelegator, apiUrl, reqMap);
	}
}
