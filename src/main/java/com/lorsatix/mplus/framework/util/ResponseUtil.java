package com.lorsatix.mplus.framework.util;

import com.lorsatix.mplus.framework.FrameworkConstants.UIRESPONSE;

import java.util.HashMap;
import java.util.Map;

/**
 * 화면 응답 Map 작성 유틸리티
 */
public class ResponseUtil {

	/**
	 * A new response map holding result under the "result" key.
	 */
	public static Map<String, Object> wrapResultMap(Object result) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put(UIRESPONSE.RESULT.getKey(), result);
		return resultMap;
	}

	/**
	 * Replaces the "result" entry of resultMap and returns the same map.
	 */
	public static Map<String, Object> updateResultMap(Map<String, Object> resultMap, Object result) {
		resultMap.put(UIRESPONSE.RESULT.getKey(), result);
		return resultMap;
	}

	/**
	 * Adds msg under the "extraMsg" key and returns the same map.
	 */
	public static Map<String, Object> wrapAppendExtraMessageMap(Map<String, Object> resultMap, String msg) {
		resultMap.put(UIRESPONSE.EXTRAMSG.getKey(), msg);
		return resultMap;
	}
}
