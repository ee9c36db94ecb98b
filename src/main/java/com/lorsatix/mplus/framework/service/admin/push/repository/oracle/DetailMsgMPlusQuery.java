/*
 * Supplies the SQL for the receiver detail lookup on MNS_RECEIVER_RESULT, filtered by the
 * :contentsSeq and :receiverId parameters that DetailMsgRepository binds.
 */
package com.lorsatix.mplus.framework.service.admin.push.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class DetailMsgMPlusQuery extends MPlusQuery {
	
	private static final String QUERY_findForDetail =
			"SELECT CONTENTS_SEQ, RECEIVER_ID, DEVICE_TOKEN_ID, PLATFORM_TYPE, SUCCESS_YN, ERROR_TYPE " + 
					"FROM MNS_RECEIVER_RESULT " + 
					"WHERE CONTENTS_SEQ=:contentsSeq AND RECEIVER_ID=:receiverId";
	public String findForDetail() { return QUERY_findForDetail; }

}
