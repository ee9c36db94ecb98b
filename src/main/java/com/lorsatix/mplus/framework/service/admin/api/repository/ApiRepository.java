/*
 * Repository for Api with two lookups beyond those inherited from GenericRepository: one finds an
 * Api by its category path and request URL, and one passes a Category's sequence, name and full
 * path to an update statement. Each passes a statement key and named parameters to the base class,
 * which can throw MPlusServiceException.
 */
package com.lorsatix.mplus.framework.service.admin.api.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.Api;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.Category;
import com.lorsatix.mplus.framework.template.GenericRepository;

import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
public class ApiRepository extends GenericRepository<Api> {

	public Api findByUrl( String catPathName, String reqUrlAddr ) throws MPlusServiceException {
		MapSqlParameterSource params = new MapSqlParameterSource();
		params.addValue( "catPathName", catPathName );
		params.addValue( "reqUrlAddr", reqUrlAddr );
		
		// Both catPathName and reqUrlAddr are needed to identify one Api.
		return super.queryForObject( "findByUrl", params );
	}
	
	public void updateByCategory( Category c ) throws MPlusServiceException {
		Map<String,Object> map = new HashMap<String, Object>();
		map.put( "catSeq", c.getCatSeq() );
		map.put( "catName", c.getCatName() );
		// The full path is built by plain concatenation, so "/shop/" + "items" + "/" gives
		// "/shop/items/". parentPath should already end with a slash, and a null part would appear
		// as the text "null".
		map.put( "catPathName", c.getParentPath() + c.getPathName() + "/" );
		
		super.update( "updateByCategory", map );
	}

}
