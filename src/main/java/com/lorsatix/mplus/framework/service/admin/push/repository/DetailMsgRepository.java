/*
 * Fetches the receiver result rows for one content sequence and receiver. It binds both values as
 * named parameters and delegates to the inherited queryForList under the key "findForDetail".
 */
package com.lorsatix.mplus.framework.service.admin.push.repository;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.push.repository.dao.DetailMsg;
import com.lorsatix.mplus.framework.template.GenericRepository;

import java.util.List;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
public class DetailMsgRepository extends GenericRepository<DetailMsg> {
	public List<DetailMsg> findForDetail(Long contentsSeq, String receiverId) throws MPlusServiceException {
		MapSqlParameterSource param = new MapSqlParameterSource();
		param.addValue("contentsSeq", contentsSeq);
		param.addValue("receiverId", receiverId);
		// The key has the same name as DetailMsgMPlusQuery.findForDetail, whose SQL uses
		// :contentsSeq and :receiverId, so these parameter names must match it.
		return super.queryForList("findForDetail", param);
	}
}
