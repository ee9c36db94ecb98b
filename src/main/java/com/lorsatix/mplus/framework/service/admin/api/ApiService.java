/*
 * Stores and loads API definitions together with their request parameters and web-service headers,
 * which are kept in separate repositories keyed by the API's sequence number. Saving writes the
 * API row and then replaces all of its child rows, deleting by sequence and batch-inserting the
 * current lists, inside one transaction that rolls back on any exception. Lookup by URL attaches
 * headers only for web-service APIs. getList attaches both child lists to each API, at the cost of
 * two extra queries per API.
 */
package com.lorsatix.mplus.framework.service.admin.api;

import com.lorsatix.mplus.framework.api.model.ApiModel;
import com.lorsatix.mplus.framework.exception.MPlusApiServiceException;
import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.api.repository.ApiRepository;
import com.lorsatix.mplus.framework.service.admin.api.repository.ReqParamRepository;
import com.lorsatix.mplus.framework.service.admin.api.repository.WsHeaderRepository;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.Api;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.ReqParam;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.WsHeader;
import com.lorsatix.mplus.framework.template.GenericService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
public class ApiService extends GenericService<Api, ApiRepository> {
	@Autowired
	private ReqParamRepository reqParamRepository;
	@Autowired
	private WsHeaderRepository wsHeaderRepository;

	/**
	 *
	 * API 1개를 DB 에서 조회하고, 웹서비스 API 이면 그 헤더 정보도 조회한다
	 *
	 * @param catPathName 카테고리 전체 경로
	 * @param reqUrlAddr  요청 URL 주소
	 * @return 조건에 매칭되는 API
	 * @throws MPlusApiServiceException API 서비스 실패 예외
	 */
	public Api getByUrl(String catPathName, String reqUrlAddr) throws MPlusApiServiceException {
		Api api = repository.findByUrl(catPathName, reqUrlAddr);
		if(api == null) {
			// The exception message is the category path and the URL joined with nothing between
			// them.
			throw new MPlusApiServiceException(catPathName + reqUrlAddr);
		}
		// Headers are loaded only when the type string equals the enum constant name
		// "WEB_SERVICE". Request parameters are not loaded on this path.
		if(!StringUtils.isEmpty(api.getApiType()) && api.getApiType().equals(ApiModel.ApiType.WEB_SERVICE.name())) {
			api.setWsHeaders(wsHeaderRepository.findListByApiSeq(api.getApiSeq()));
		}
		return api;
	}

	@Override
	@Transactional(value = "mplusTransactionManager", rollbackFor = { Exception.class })
	public void save(Api api) throws MPlusServiceException {
		// The key column name is passed to insert so that the repository returns the generated
		// API_SEQ value.
		String keyColumnNames = "API_SEQ";
		Long apiSeq = api.getApiSeq();
		try {
			if(logger.isInfoEnabled()) {
				logger.info("api 추가 시작 : API_SEQ=" + apiSeq);
			}

			// A null sequence means a new row. The generated key is written back so that the
			// caller and the child rows below see it.
			if(api.getApiSeq() == null) {
				apiSeq = repository.insert(api, keyColumnNames);
				api.setApiSeq(apiSeq);
			}else {
				apiSeq = api.getApiSeq();
				// ID 값이 있으므로 update
				repository.update(api);
			}
			// 1차 삭제
			reqParamRepository.deleteByApiSeq(apiSeq);

			// A null list makes the loop throw a NullPointerException. It is wrapped below, and
			// the whole save rolls back.
			List<ReqParam> reqParams = api.getReqParams();
			for(ReqParam reqParam: reqParams) {
				// Each child is stamped with the parent key, which matters for a new API whose key
				// was generated above.
				reqParam.setApiSeq(apiSeq);
			}
			//2차 삽입
			reqParamRepository.executeQuery("getQueryForInsert", SqlParameterSourceUtils.createBatch(reqParams.toArray(new ReqParam[reqParams.size()])));

			List<WsHeader> wsHeaders = api.getWsHeaders();

			wsHeaderRepository.deleteByApiSeq(apiSeq);

			for(WsHeader wsHeader: wsHeaders) {
				wsHeader.setApiSeq(apiSeq);
			}
			// Because children are deleted and then inserted, any header missing from the list is
			// removed. An empty list leaves the API with no headers.
			wsHeaderRepository.executeQuery("getQueryForInsert", SqlParameterSourceUtils.createBatch(wsHeaders.toArray(new WsHeader[wsHeaders.size()])));
		}catch(Exception e) {
			if(logger.isErrorEnabled()) {
				logger.error("api 저장하다가 에러났음. ",e);
			}
			// Rethrowing is required for rollback: rollbackFor covers Exception, so the API write
			// and the child deletes are undone.
			throw new MPlusServiceException(e.getMessage(), e);
		}
	}

	/**
	 * api 삭제.
	 * reqParam 들과 wsHeader 들은 모두 삭제
	 */
	@Transactional(value = "mplusTransactionManager", rollbackFor = { Exception.class })
	public void remove(Long apiSeq) throws MPlusServiceException {
		// Only the key is needed to build the entity passed to delete.
		Api api = new Api(apiSeq);
		try {
			// 1차 삭제
			reqParamRepository.deleteByApiSeq(apiSeq);
			// Child rows are removed before the API row, so no parameter or header row is left
			// holding a deleted sequence.
			wsHeaderRepository.deleteByApiSeq(apiSeq);

			// 2차 삭제
			repository.delete(api);
		}catch(Exception e) {
			throw new MPlusServiceException(e.getMessage(), e);
		}
	}

	@Override
	public List<Api> getList() throws MPlusServiceException {
		List<Api> apiList = repository.queryForList();

		// A null list from the repository is returned unchanged.
		if(apiList != null) {
			for(Api api: apiList) {
				api.setWsHeaders(wsHeaderRepository.findListByApiSeq(api.getApiSeq()));
				api.setReqParams(reqParamRepository.findListByApiSeq(api.getApiSeq()));
			}
		}

		return apiList;
	}


}
