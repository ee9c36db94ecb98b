/*
 * Routes each Api to the executor registered for its apiType string (SQL, PROCEDURE or
 * WEB_SERVICE) and wraps any failure in MPlusApiServiceException. At startup it loads every API
 * definition from ApiService into a cache keyed by category path plus request URL. execute(String,
 * Map) splits a URL into those two parts and takes the Api from the cache, or from ApiService on a
 * miss. It then dispatches that Api through execute(Api, Map).
 */
package com.lorsatix.mplus.framework.api.executor;

import com.lorsatix.mplus.framework.api.model.ApiModel;
import com.lorsatix.mplus.framework.exception.MPlusApiServiceException;
import com.lorsatix.mplus.framework.exception.MPlusRuntimeException;
import com.lorsatix.mplus.framework.service.admin.api.ApiService;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.Api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * API 수행 Delegator
 *
 */
@Component("apiExecuteDelegator")
public class ApiExecuteDelegator implements ApiExecutor {

	private final Logger logger = LoggerFactory.getLogger(getClass());

	@Autowired
	@Qualifier("sqlExecutor")
	protected ApiExecutor sqlExecutor;

	@Autowired
	@Qualifier("procedureExecutor")
	protected ApiExecutor procedureExecutor;

	@Autowired
	@Qualifier("webServiceExecutor")
	protected ApiExecutor webServiceExecutor;

	@Autowired
	protected ApiService apiService;

	/**
	 * Keys are ApiType enum names; the map is filled once in afterPropertiesSet and only read
	 * afterwards.
	 */
	private final Map<String, ApiExecutor> executors;

	/**
	 * loaded replaces this map as a whole, so readers see either the old map or the complete new
	 * one.
	 */
	private ConcurrentHashMap<String, Api> apiCacheMap = new ConcurrentHashMap<String, Api>();

	/**
	 * 생성자
	 */
	public ApiExecuteDelegator() {
		this.executors = new HashMap<String, ApiExecutor>();
	}

	/**
	 * init
	 */
	@PostConstruct
	public void afterPropertiesSet() throws Exception {
		if (sqlExecutor != null) {
			executors.put(ApiModel.ApiType.SQL.name(), sqlExecutor);
		}
		if (procedureExecutor != null) {
			executors.put(ApiModel.ApiType.PROCEDURE.name(), procedureExecutor);
		}
		if (webServiceExecutor != null) {
			executors.put(ApiModel.ApiType.WEB_SERVICE.name(), webServiceExecutor);
		}
	}

	/**
	 * 인자값 검증
	 */
	@Override
	public void validate(Api api) {
		// An unknown type throws MPlusApiServiceException here rather than
		// IllegalArgumentException.
		ApiExecutor executor = getApiExecutor(api.getApiType());
		executor.validate(api);
	}

	/**
	 * 실행 메소드
	 *
	 */
	@Override
	public Object execute(Api api, Map<String, Object> parameters) throws MPlusApiServiceException {
		// A null api fails here with NullPointerException, and an unknown type fails in
		// getApiExecutor; both are caught below, as is anything the delegate throws, and rethrown
		// as a new MPlusApiServiceException.
		try {
			ApiExecutor executor = this.getApiExecutor(api.getApiType());
			return executor.execute(api, parameters);
		} catch (Exception ex) {
			if (logger.isErrorEnabled()) {
				logger.error("API 실행오류", ex);
			}
			throw new MPlusApiServiceException(ex);
		}
	}

	/**
	 * 초기에 전체 API 목록을 조회하여 cache에 로딩
	 */
	@PostConstruct
	public void loaded() {
		ConcurrentHashMap<String, Api> map = new ConcurrentHashMap<String, Api>();
		try {
			String cacheKey = null;
			List<Api> apiList = apiService.getList();
			for (Api api : apiList) {
				cacheKey = createCacheKey(api.getCatPathName(), api.getReqUrlAddr());
				// The cached copies hold empty description and response-sample text, so anything
				// reading those fields from the cache sees empty strings.
				api.setApiDesc(""); // 설명제거
				api.setResSampleCl(""); // 응답샘플제거
				map.put(cacheKey, api);
			}
			this.apiCacheMap = map;
			if (logger.isDebugEnabled()) {
				logger.debug("##### Api Cache Size : {}", map.size());
			}
		} catch (Exception e) {
			// Wrapping the failure in an unchecked exception makes a failed load abort creation of
			// this bean.
			throw new MPlusRuntimeException(e);
		}
	}

	/**
	 * API url로 cache 되어 있는 api를 찾아(없으면 DB에서 조회) execute
	 *
	 * @param apiUrl
	 * @param paramMap
	 * @return Object
	 */
	public Object execute(String apiUrl, Map<String, Object> paramMap) throws MPlusApiServiceException {
		Map<String, String> apiUrlMap = getApiUrlMap(apiUrl);
		String catPathName = apiUrlMap.get("catPathName");
		String reqUrlAddr = apiUrlMap.get("reqUrlAddr");

		Api api = null;
		String cacheKey = createCacheKey(catPathName, reqUrlAddr);

		// cache에 없으면 DB에서 조회
		if (apiCacheMap.containsKey(cacheKey)) {
			api = apiCacheMap.get(cacheKey);
		} else {
			// A database hit is not put into the cache, so each uncached URL queries again; a null
			// result fails in execute(Api, Map) and surfaces as MPlusApiServiceException.
			api = apiService.getByUrl(catPathName, reqUrlAddr);
			if (logger.isDebugEnabled()) {
				logger.debug("cache에 API가 없어서 DB에서 읽은 api : " + api);
			}
		}

		return execute(api, paramMap);
	}

	private Map<String, String> getApiUrlMap(String apiUrl) {
		if (StringUtils.isEmpty(apiUrl)) {
			// No names: the lookup below then fails with the service exception for an unknown API.
			return new HashMap<String, String>();
		}

		HashMap<String, String> resultMap = new HashMap<String, String>();
		// For example, "/cat/sub/getUser" gives last = 9, catPathName "/cat/sub/" and reqUrlAddr
		// "getUser". Text before the first slash is dropped, and a URL with no slash makes
		// substring(-1, 0) throw StringIndexOutOfBoundsException.
		int last = apiUrl.lastIndexOf("/") + 1;
		resultMap.put("catPathName", apiUrl.substring(apiUrl.indexOf("/"), last));
		resultMap.put("reqUrlAddr", apiUrl.substring(last));
		return resultMap;
	}

	private ApiExecutor getApiExecutor(String apiType) {
		// A null or unregistered type throws MPlusApiServiceException built from the type name.
		if (!executors.containsKey(apiType)) {
			throw new MPlusApiServiceException(apiType);
		}
		return executors.get(apiType);
	}

	/**
	 * catPathName 과 reqPathURL의 조합으로 키 생성
	 *
	 * @param catPathName
	 * @param reqPathUrl
	 * @return catPathName + reqPathUrl
	 */
	private String createCacheKey(String catPathName, String reqPathUrl) {
		// Null parts concatenate as "null", so an empty URL gives the key "nullnull".
		return catPathName + reqPathUrl;
	}
}
