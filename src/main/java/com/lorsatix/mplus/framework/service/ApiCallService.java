/*
 * Turns backend responses into screen-ready result maps for subclasses. HTTP calls go through the
 * subclass's callHttp, which returns a map holding the raw result. SQL calls run
 * apiDelegator.execute directly and are wrapped with ResponseUtil. Both paths check the result's
 * type, throwing MPlusApiServiceException on a mismatch, and then pass it to convert or
 * convertList. Those look up a conversion method on convertClazz named after the API URL, and when
 * none exists they fall back to camel-case keys for SQL and procedure results or to the raw data
 * for web services. List results can be cut to a requested maximum, which adds a notice from
 * messageService.
 */
package com.lorsatix.mplus.framework.service;

import com.lorsatix.mplus.framework.FrameworkConstants;
import com.lorsatix.mplus.framework.FrameworkConstants.UIRESPONSE;
import com.lorsatix.mplus.framework.api.executor.ApiExecuteDelegator;
import com.lorsatix.mplus.framework.api.model.ApiModel.ApiType;
import com.lorsatix.mplus.framework.exception.MPlusApiServiceException;
import com.lorsatix.mplus.framework.util.ConvertUtil;
import com.lorsatix.mplus.framework.util.ResponseUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;

/**
 * API결과 처리를 담당하는 서비스.<br>
 * - 기간계 응답건(Map)을 화면 응답건(Map)으로 처리 
 * - 응답 결과가 리스트면 maxCount 처리
 * 
 */
public abstract class ApiCallService {

	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	/**
	 * 변환 메소드를 보유한 클래스
	 */
	private final Class<?> convertClazz;
	
	/**
	 * Used only in convertList, to fetch the notice attached when a list is cut to its maximum
	 * count.
	 */
	@Autowired
	private MessageService messageService;
	
	/**
	 * Subclasses pass the class whose declared single-Map-parameter methods convert results, one
	 * per API URL; both convert and convertList look methods up on it by name.
	 */
	public ApiCallService(Class<?> convertClazz) {
		this.convertClazz = convertClazz;
	}
	
	/**
	 * 기간계 HttpApi요청 후 처리
	 * 
	 * @param apiDelegator
	 * @param apiUrl
	 * @param reqMap
	 * @return
	 * @throws MPlusApiServiceException
	 */
	@SuppressWarnings("unchecked")
	protected Map<String, Object> callHttpForObject(ApiExecuteDelegator apiDelegator, String apiUrl, Map<String, Object> reqMap) throws MPlusApiServiceException {

		// The subclass performs the request; the raw response sits under the UIRESPONSE.RESULT key
		// of the returned map.
		Map<String, Object> resultMap = callHttp(apiDelegator, apiUrl, reqMap);
		
		Object callObj = resultMap.get(UIRESPONSE.RESULT.getKey());
		
		// A missing result is replaced with an empty map so the screen gets an object rather than
		// null, and no conversion runs.
		if (callObj == null) {
			return ResponseUtil.updateResultMap(resultMap, Collections.EMPTY_MAP);
		}
		
		// An object API must yield a map; a list or scalar is logged with its URL and type, and
		// the call fails with the type's simple name as the cause message.
		if (!(callObj instanceof Map)) {
			if (logger.isErrorEnabled()) {
				StringBuilder builder = new StringBuilder(FrameworkConstants.NEW_LINE);
				builder.append("개발기간에 해결되어야 할 기간계의 오류. Map형 API에 대한 부적합한 결과 타입 =====").append(FrameworkConstants.NEW_LINE);
				builder.append("- apiUrl : ").append(apiUrl).append(FrameworkConstants.NEW_LINE);
				builder.append("- response : ").append(callObj).append(" (").append(callObj.getClass().getSimpleName()).append(")").append(FrameworkConstants.NEW_LINE);
				logger.error(builder.toString());
			}
			throw new MPlusApiServiceException(new Exception(callObj.getClass().getSimpleName()));
		}
		
		// 결과 값을 화면단의 데이터로 변환처리한다.
		Map<String, Object> convertMap = this.convert(ApiType.WEB_SERVICE, apiUrl, (Map<String, Object>) callObj);
		// The converted map replaces the raw one in the same result map, so other entries set by
		// callHttp are kept.
		resultMap.put(UIRESPONSE.RESULT.getKey(), convertMap);
		
		return resultMap;
	}

	/**
	 * 기간계 HttpApi요청 후 처리
	 * 
	 * @param apiDelegator
	 * @param apiUrl
	 * @param reqMap
	 * @return
	 * @throws MPlusApiServiceException
	 */
	@SuppressWarnings("unchecked")
	protected Map<String, Object> callHttpForList(ApiExecuteDelegator apiDelegator, String apiUrl, Map<String, Object> reqMap) throws MPlusApiServiceException {

		Map<String, Object> resultMap = callHttp(apiDelegator, apiUrl, reqMap);

		Object resultObj = resultMap.get(UIRESPONSE.RESULT.getKey());

		// Normalizes the result to a list before conversion: null becomes an empty list, a single
		// map becomes a one-element list, a list passes through, and anything else is logged and
		// rejected.
		if (resultObj == null) {
			resultMap.put(UIRESPONSE.RESULT.getKey(), Collections.EMPTY_LIST);
		} else if (resultObj instanceof Map) {
			List<Map<String, Object>> list = new ArrayList<>();
			list.add((Map<String, Object>) resultObj);
			resultMap.put(UIRESPONSE.RESULT.getKey(), list);
		} else if (resultObj instanceof List) {
			// CASE. List객체
		} else {
			if (logger.isErrorEnabled()) {
				StringBuilder builder = new StringBuilder(FrameworkConstants.NEW_LINE);
				builder.append("개발기간에 해결되어야 할 기간계의 오류. List형 API에 대한 부적합한 결과 타입 =====").append(FrameworkConstants.NEW_LINE);
				builder.append("- apiUrl : ").append(apiUrl).append(FrameworkConstants.NEW_LINE);
				builder.append("- response : ").append(resultObj).append(" (").append(resultObj.getClass().getSimpleName()).append(")").append(FrameworkConstants.NEW_LINE);
				logger.error(builder.toString());
			}
			throw new MPlusApiServiceException("기간계의 부적합한 결과응답");
		}

		return convertList(ApiType.WEB_SERVICE, apiUrl, resultMap, reqMap.get(FrameworkConstants.RESULT_MAX_COUNT_KEY)); // 결과 값을 화면단의 데이터로 변환처리한다.
	}
	
	/**
	 * HTTP 호출
	 * 
	 * @param apiDelegator
	 * @param apiUrl
	 * @param reqMap
	 * @return
	 * @throws MPlusApiServiceException
	 */
	protected abstract Map<String, Object> callHttp(ApiExecuteDelegator apiDelegator, String apiUrl, Map<String, Object> reqMap) throws MPlusApiServiceException;
	
	/**
	 * SQL호출
	 * 
	 * @param apiDelegator
	 * @param apiUrl
	 * @param reqMap
	 * @return
	 * @throws MPlusApiServiceException
	 */
	@SuppressWarnings("unchecked")
	protected Map<String, Object> callSqlForObject(ApiExecuteDelegator apiDelegator, String apiUrl, Map<String, Object> reqMap) throws MPlusApiServiceException {
		// Unlike the HTTP path, the delegator returns the raw result itself rather than a map
		// holding it, so each outcome here is wrapped with ResponseUtil.wrapResultMap.
		Object resultObj = apiDelegator.execute(apiUrl, reqMap);
					
		if (resultObj == null) {
			return ResponseUtil.wrapResultMap(resultObj);
		}
		
		// An Integer or Long result is put into a new map under "result" and returned without
		// conversion.
		if (resultObj instanceof Integer || resultObj instanceof Long) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("result", resultObj);
			return ResponseUtil.wrapResultMap(map);
		}
		
		if (!(resultObj instanceof Map)) {
			if (logger.isErrorEnabled()) {
				StringBuilder builder = new StringBuilder(FrameworkConstants.NEW_LINE);
				builder.append("개발기간에 해결되어야 할 기간계/질의문의 오류. Map형 API에 대한 부적합한 결과 타입 =====").append(FrameworkConstants.NEW_LINE);
				builder.append("- apiUrl : ").append(apiUrl).append(FrameworkConstants.NEW_LINE);
				builder.append("- response : ").append(resultObj).append(" (").append(resultObj.getClass().getSimpleName()).append(")").append(FrameworkConstants.NEW_LINE);
				logger.error(builder.toString());
			}
			throw new MPlusApiServiceException("기간계/질의문의 부적합한 결과응답");
		}
		
		Map<String, Object> convertMap = this.convert(ApiType.SQL, apiUrl, (Map<String, Object>) resultObj);
		
		return ResponseUtil.wrapResultMap(convertMap);
	}

	/**
	 * SQL호출
	 * 
	 * @param apiDelegator
	 * @param apiUrl
	 * @param reqMap
	 * @return
	 * @throws MPlusApiServiceException
	 */
	@SuppressWarnings("unchecked")
	protected Map<String, Object> callSqlForList(ApiExecuteDelegator apiDelegator, String apiUrl, Map<String, Object> reqMap) throws MPlusApiServiceException {
		Object resultObj = apiDelegator.execute(apiUrl, reqMap);
		
		// No result is wrapped as an empty list, skipping conversion and the max-count check.
		if (resultObj == null) {
			return ResponseUtil.wrapResultMap(Collections.EMPTY_LIST);
		}
		
		if (!(resultObj instanceof List)) {
			if (logger.isErrorEnabled()) {
				StringBuilder builder = new StringBuilder(FrameworkConstants.NEW_LINE);
				builder.append("개발기간에 해결되어야 할 기간계/질의문의 오류. List형 API에 대한 부적합한 결과 타입 =====").append(FrameworkConstants.NEW_LINE);
				builder.append("- apiUrl : ").append(apiUrl).append(FrameworkConstants.NEW_LINE);
				builder.append("- response : ").append(resultObj).append(" (").append(resultObj.getClass().getSimpleName()).append(")").append(FrameworkConstants.NEW_LINE);
				logger.error(builder.toString());
			}
			throw new MPlusApiServiceException("기간계/질의문의 부적합한 결과응답");
		}

		List<Map<String, Object>> resultList = (List<Map<String, Object>>) resultObj;
		// The list is wrapped first because convertList reads and replaces the result entry of a
		// map.
		return convertList(ApiType.SQL, apiUrl, ResponseUtil.wrapResultMap(resultList), reqMap.get(FrameworkConstants.RESULT_MAX_COUNT_KEY)); // 결과 값을 화면단의 데이터로 변환처리한다.
	}
	
	/**
	 * Map 결과 메소드 변환처리. 
	 * 
	 * @param apiType
	 * @param apiUrl
	 * @param resultMap
	 * @param maxCountObj : 요청 파라메터의 최대 갯수 설정 값
	 * @return
	 * @throws MPlusApiServiceException 
	 */
	@SuppressWarnings("unchecked")
	protected Map<String, Object> convertList(ApiType apiType, String apiUrl, Map<String, Object> resultMap, Object maxCountObj) throws MPlusApiServiceException {

		int maxCount = 0;
		
		List<Map<String, Object>> resultList = (List<Map<String, Object>>) resultMap.get(UIRESPONSE.RESULT.getKey());

		// With L = RESULT_MAX_COUNT_LIMIT: "20" gives 20 when 20 < L, while "0", "-3" or any value
		// at or above L become L. "abc" throws inside parseInt before assignment, so maxCount
		// stays 0 (no limit) and only an error is logged.
		if (maxCountObj != null && !StringUtils.isEmpty(maxCountObj.toString())) {
			try {
				maxCount = Integer.parseInt(maxCountObj.toString());
				if (maxCount <= 0 || maxCount >= FrameworkConstants.RESULT_MAX_COUNT_LIMIT) {
					if (logger.isDebugEnabled()) {
						StringBuilder builder = new StringBuilder(FrameworkConstants.NEW_LINE);
						builder.append("- api : ").append(apiUrl).append(FrameworkConstants.NEW_LINE);
						builder.append("- 의미없는 ").append(FrameworkConstants.RESULT_MAX_COUNT_KEY).append("값 설정 : ").append(maxCount).append(FrameworkConstants.NEW_LINE);
						builder.append("- 보정될 값 : ").append(FrameworkConstants.RESULT_MAX_COUNT_LIMIT).append(FrameworkConstants.NEW_LINE);
						logger.debug(builder.toString());
					}
					maxCount = FrameworkConstants.RESULT_MAX_COUNT_LIMIT;
				}
			} catch (Exception e) {
				if (logger.isErrorEnabled()) {
					logger.error(apiUrl+" 결과목록 최대 값 오류 : " + maxCountObj, e);
				}
			}
		}
		
		boolean bCountLimit = false;
		
		if (maxCount > 0) {
			// Example: maxCount 5 and 8 rows keep the first 5 through subList and set bCountLimit
			// so a notice is added later; 5 rows or fewer are left as is.
			int dataCount = resultList == null ? 0 : resultList.size(); 
			if (dataCount > maxCount) {
				resultList = resultList.subList(0, maxCount);
				bCountLimit = true;
			}
		}
		
		List<Map<String, Object>> convertList = null;
		try {
			
			convertList = new ArrayList<Map<String,Object>>();
			
			// The URL becomes the method name: "/user/info" looks up "_user_info" taking one Map.
			// getDeclaredMethod finds only methods declared on convertClazz itself, not inherited
			// ones.
			String methodName = apiUrl.replace("/", "_");
			Method method = convertClazz.getDeclaredMethod(methodName, Map.class);
			
			for (Map<String, Object> map : resultList) {
				// The class object is passed as receiver, which Method.invoke ignores for a static
				// method; a null return drops that row from the output.
				Map<String, Object> convertMap = (Map<String, Object>) method.invoke(convertClazz, map);
				if (convertMap != null) {
					convertList.add(convertMap);
				}
			}
			
		} catch (NoSuchMethodException e) {
		
			if (logger.isDebugEnabled()) {
				logger.debug("변환 메소드가 등록되지 않은 API : " + apiUrl);
			}
			
			// With no conversion method, SQL and procedure rows get camel-case keys in a new list,
			// while web-service rows are used as they are, truncation included.
			switch (apiType) {
			case SQL:
			case PROCEDURE: 
				convertList = new ArrayList<Map<String,Object>>();
				for (Map<String, Object> map : resultList) {
					convertList.add(ConvertUtil.convertCamelCaseMap(map));
				}  
				break;
				
			case WEB_SERVICE:
				convertList = resultList;
			}
			
		} catch (Exception e) {
			if (logger.isErrorEnabled()) {
				logger.error("개발단계에서 수정완료되어야할 예외임", e);
			}
			throw new MPlusApiServiceException(e);
		}

		// The converted list replaces the result entry; the count notice is appended afterwards so
		// it lands on the updated map.
		resultMap = ResponseUtil.updateResultMap(resultMap, convertList);
		
		if (bCountLimit) {
			String msg = messageService.getMessage(FrameworkConstants.MP_RESOURCE_LIST_MAXCOUNT, null);
			resultMap = ResponseUtil.wrapAppendExtraMessageMap(resultMap, msg);
		}
		
		return resultMap;
	}
	
	/**
	 * Map 결과 메소드 변환처리. List처리가 아닌 경우의 변환 처리.
	 * 
	 * @param apiType
	 * @param apiUrl
	 * @param paramMap
	 * @return
	 * @throws MPlusApiServiceException 
	 */
	@SuppressWarnings("unchecked")
	protected Map<String, Object> convert(ApiType apiType, String apiUrl, Map<String, Object> paramMap) throws MPlusApiServiceException {

		Map<String, Object> resultMap = null;
		try {
			
			String methodName = apiUrl.replace("/", "_");
			Method method = convertClazz.getDeclaredMethod(methodName, Map.class);
			// Same URL-to-name lookup as convertList; the method's return value becomes the result
			// even when it is null.
			resultMap = (Map<String, Object>) method.invoke(convertClazz, paramMap);
			
		} catch (NoSuchMethodException e) {
		
			if (logger.isDebugEnabled()) {
				logger.debug("변환 메소드가 등록되지 않은 API : " + apiUrl);
			}
			
			// Without a conversion method, SQL and procedure maps get camel-case keys and
			// web-service maps are returned unchanged.
			switch (apiType) {
			case SQL:
			case PROCEDURE: 
				resultMap = ConvertUtil.convertCamelCaseMap(paramMap); 
				break;
			
			case WEB_SERVICE:
				resultMap = paramMap;
			}
			
		} catch (Exception e) {
			if (logger.isErrorEnabled()) {
				logger.error("개발단계에서 수정완료되어야할 변환 예외임", e);
			}
			throw new MPlusApiServiceException(e);
		}

		return resultMap;
	}
}
