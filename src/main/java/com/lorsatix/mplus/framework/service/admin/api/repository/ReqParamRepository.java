/*
 * Repository for ReqParam with two operations keyed by an Api sequence. One lists every param
 * stored under that apiSeq, and the other deletes all of them. Each passes a statement key and a
 * single apiSeq parameter to the inherited GenericRepository methods.
 */
package com.lorsatix.mplus.framework.service.admin.api.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.ReqParam;
import com.lorsatix.mplus.framework.template.GenericRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
public class ReqParamRepository extends GenericRepository<ReqParam> {

	/**
	 * Returns a list because one Api can own many params, matching Api.reqParams.
	 */
	public List<ReqParam> findListByApiSeq( Long apiSeq ) throws MPlusServiceException {
		MapSqlParameterSource params = new MapSqlParameterSource();
		params.addValue( "apiSeq", apiSeq );
		
		return super.queryForList( "findListByApiSeq", params );
	}
	
	public void deleteByApiSeq( Long apiSeq ) throws MPlusServiceException {
		Map<String,Object> map = new HashMap<String, Object>();
		map.put( "apiSeq", apiSeq );
		
		super.delete( "deleteByApiSeq", map );
	}
	
}
