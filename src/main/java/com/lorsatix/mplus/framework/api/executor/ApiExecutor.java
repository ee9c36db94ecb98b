package com.lorsatix.mplus.framework.api.executor;

import com.lorsatix.mplus.framework.exception.MPlusApiServiceException;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.Api;

import java.util.Map;

/**
 * API 실행 인터페이스 모든 API(SQL, Procedure, Web service)를 실행하는 인터페이스
 */
public interface ApiExecutor {

	/**
	 * 데이터 액세스에 필요한 값들을 채워넣고 실제 데이터 액세스를 수행하는 메소드
	 * @param api
	 * @param parameters
	 * @return Object
	 * @throws MPlusApiServiceException
	 */
	Object execute(Api api, Map<String, Object> parameters) throws MPlusApiServiceException;

	/**
	 * 인자값 검증
	 * @param api
	 */
	void validate(Api api) throws IllegalArgumentException;

}
