/*
 * Template for API executors: execute substitutes an empty map for missing parameters, then runs
 * the before hook, the subclass's executeApi and the after hook in that order, and returns
 * executeApi's result. Any exception from these steps is logged with the API's path and parameter
 * names, then rethrown wrapped in MPlusApiServiceException. Subclasses use the injected
 * ApplicationContext to resolve DataSource beans by name, and they also get the ApiService.
 */
package com.lorsatix.mplus.framework.api.executor;

import com.lorsatix.mplus.framework.exception.MPlusApiServiceException;
import com.lorsatix.mplus.framework.service.admin.api.ApiService;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.Api;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.ReqParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.util.Assert;

public abstract class AbstractApiExecutor implements ApiExecutor {

	protected Logger logger = LoggerFactory.getLogger(getClass());

	@Autowired
	protected ApplicationContext applicationContext;

	@Autowired
	protected ApiService apiService;

	/**
	 * Empty init hook run after injection; a subclass can override it to prepare its own state.
	 */
	@PostConstruct
	public void afterPropertiesSet() throws Exception {
	}

	@Override
	public void validate(Api api) throws IllegalArgumentException {
		// Assert.notNull throws IllegalArgumentException, matching the exception the interface
		// declares.
		Assert.notNull(api.getResultType(), "'resultType' must not be null");
	}

	protected void before(Api api, Map<String, Object> parameters) {
	}

	/**
	 * execute
	 */
	@Override
	public Object execute(Api api, Map<String, Object> parameters) throws MPlusApiServiceException {
		Object result = null;
		try {
			// The hooks and executeApi may rely on a non-null map, so a missing one becomes a new,
			// empty HashMap.
			if (parameters == null) {
				parameters = new HashMap<String, Object>();
			}
			before(api, parameters);
			result = executeApi(api, parameters);
			after(result, api, parameters);
		} catch (Exception e) {

			// The log line reads e.g. "api=/cat/getUser, param=id. name. ": the category path and
			// request URL are joined with no separator, and each parameter name is followed by ".
			// ".
			StringBuilder builder = new StringBuilder();
			builder.append("api=");
			if (api == null) {
				builder.append("null");
			} else {
				builder.append(api.getCatPathName())
				.append(api.getReqUrlAddr())
				.append(", ");
				if (api.getReqParams() != null) {
					builder.append("param=");
					List<ReqParam> paramList = api.getReqParams();
					for (ReqParam param : paramList) {
						builder.append(param.getParamName()).append(". ");
					}
				}
			}
			if (logger.isErrorEnabled()) {
				logger.error("API 처리 중 예외발생 : " + builder.toString());
			}
			throw new MPlusApiServiceException(e);
		}
		return result;
	}

	protected void after(Object result, Api api, Map<String, Object> parameters) throws Exception {
	}

	/**
	 *
	 * @param api
	 * @param parameters
	 * @return Object
	 * @throws Exception
	 * @method executeApi
	 * @설명 : api 실행
	 */
	protected abstract Object executeApi(Api api, Map<String, Object> parameters) throws Exception;

	protected DataSource getDataSource(String dataSourceName) throws Exception {
		// hasText rejects null, empty and blank names; getBean then throws if no bean has that
		// name or if that bean is not a DataSource.
		Assert.hasText(dataSourceName, "'dataSource' must not be empty");
		return applicationContext.getBean(dataSourceName, DataSource.class);
	}
}
