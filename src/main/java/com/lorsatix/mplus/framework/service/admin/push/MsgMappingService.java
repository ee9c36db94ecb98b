/*
 * Converts string inputs from callers into typed values and hands them to the push repositories.
 * findByDate turns two millisecond strings into Dates and passes them, with the user id and caller
 * map, to the inherited MsgMappingRepository. findForDetail parses a content sequence number and
 * asks DetailMsgRepository for the matching receiver rows. Parse and query failures reach the
 * caller as MPlusServiceException.
 */
package com.lorsatix.mplus.framework.service.admin.push;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.push.repository.DetailMsgRepository;
import com.lorsatix.mplus.framework.service.admin.push.repository.MsgMappingRepository;
import com.lorsatix.mplus.framework.service.admin.push.repository.dao.DetailMsg;
import com.lorsatix.mplus.framework.service.admin.push.repository.dao.MsgMapping;
import com.lorsatix.mplus.framework.template.GenericService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MsgMappingService extends GenericService<MsgMapping, MsgMappingRepository> {

	@Autowired
	private DetailMsgRepository detailMsgRepository;
	
	public Map<String, Object> findByDate(String strDate, String endDate, String userId, Map<String, Object> map) throws MPlusServiceException {
		super.isEmpty(strDate);
		super.isEmpty(endDate);
		
		try {
			// Both date strings must be decimal millisecond counts since the epoch, e.g. "0"
			// becomes 1970-01-01T00:00Z. A NumberFormatException or any repository failure inside
			// this try is logged with both raw inputs and rethrown as MPlusServiceException.
			return repository.findByDate(
					new Date(Long.parseLong(strDate)), new Date(Long.parseLong(endDate)), 
					userId, map);
			
		} catch(Exception e) {
			if(logger.isErrorEnabled()) {
				logger.error("질의 처리 실패 : strDate=" + strDate + ", endDate=" + endDate, e);
			}
			throw new MPlusServiceException("질의 처리 실패 : strDate=" + strDate + ", endDate=" + endDate, e);
		}
	}
	
	public List<DetailMsg> findForDetail(String contentSeqStr, String receiverId) throws MPlusServiceException {
		super.isEmpty(contentSeqStr + "");
		super.isEmpty(receiverId);

		Long contentsSeq = null;
		try {
			// A non-numeric value such as "abc" fails here, and the exception carries the raw
			// input in its message.
			contentsSeq = Long.parseLong(contentSeqStr);
		} catch (Exception e) {
			throw new MPlusServiceException("질의 처리 실패. contentSeq = " + contentSeqStr, e);
		}

		return detailMsgRepository.findForDetail(contentsSeq, receiverId);
	}
}
