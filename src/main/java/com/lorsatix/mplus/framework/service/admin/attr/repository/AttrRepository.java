/*
 * Runs the two attribute list lookups. Each binds its arguments by name into a
 * MapSqlParameterSource and passes the inherited queryForList the key of the query to run.
 */
package com.lorsatix.mplus.framework.service.admin.attr.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.attr.repository.dao.Attr;
import com.lorsatix.mplus.framework.template.GenericRepository;

import java.util.List;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
public class AttrRepository extends GenericRepository<Attr> {

	public List<Attr> findListByAttrType(String attrType) throws MPlusServiceException {
		MapSqlParameterSource params = new MapSqlParameterSource();
		params.addValue("attrType", attrType);

		// The first argument names the query, and the bound name attrType must match that query's
		// named placeholder.
		return super.queryForList("findListByAttrType", params);
	}

	public List<Attr> findListByUpperAttr(String attrType, String upperAttr) throws MPlusServiceException {
		MapSqlParameterSource params = new MapSqlParameterSource();
		params.addValue("attrType", attrType);
		params.addValue("upperAttr", upperAttr);

		return super.queryForList("findListByUpperAttr", params);
	}

}
