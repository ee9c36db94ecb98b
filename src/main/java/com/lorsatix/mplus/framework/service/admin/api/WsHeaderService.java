/*
 * Service for web-service headers that adds lookup and bulk deletion by owning API sequence. save
 * chooses between insert and update based on whether the header already has its own key.
 */
package com.lorsatix.mplus.framework.service.admin.api;

import com.lorsatix.mplus.framework.service.admin.api.repository.WsHeaderRepository;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.WsHeader;
import com.lorsatix.mplus.framework.template.GenericService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class WsHeaderService extends GenericService<WsHeader, WsHeaderRepository> {
	public List<WsHeader> getListByApiSeq(Long apiSeq) {
		return repository.findListByApiSeq(apiSeq);
	}

	@Override
	public void save(WsHeader wsHeader) {
		// A null headerSeq means the header has no row yet, so it is inserted. Otherwise the row
		// with that key is updated.
		if(wsHeader.getHeaderSeq() == null) {
			repository.insert(wsHeader);
		}else {
			repository.update(wsHeader);
		}
	}


	public void removeByApiSeq(Long apiSeq) {
		repository.deleteByApiSeq(apiSeq);
	}

}
