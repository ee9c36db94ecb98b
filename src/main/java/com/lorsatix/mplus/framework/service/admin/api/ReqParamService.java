/*
 * Thin service that adds lookup and bulk deletion of request parameters by their owning API
 * sequence. Everything else comes from GenericService.
 */
package com.lorsatix.mplus.framework.service.admin.api;

import com.lorsatix.mplus.framework.service.admin.api.repository.ReqParamRepository;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.ReqParam;
import com.lorsatix.mplus.framework.template.GenericService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ReqParamService extends GenericService<ReqParam, ReqParamRepository> {
	public List<ReqParam> getListByApiSeq(Long apiSeq){
		return repository.findListByApiSeq(apiSeq);
	}

	public void removeByApiSeq(Long apiSeq) {
		repository.deleteByApiSeq(apiSeq);
	}

}
