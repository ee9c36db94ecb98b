/*
 * Reads per-receiver push send results from MNS_RECEIVER_RESULT, with success flag and error type,
 * for one content and receiver pair.
 */
package com.lorsatix.mplus.framework.service.admin.push.repository.mysql;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class DetailMsgMPlusQuery extends MPlusQuery {
	
	/**
	 * Both :contentsSeq and :receiverId must be bound; several rows can return if a receiver has
	 * more than one device token.
	 */
	private static final String QUERY_findForDetail = "SELECT " +
			"CONTENTS_SEQ, RECEIVER_ID, DEVICE_TOKEN_ID, PLATFORM_TYPE, SUCCESS_YN, ERROR_TYPE " +
			"FROM MNS_RECEIVER_RESULT " +
			"WHERE CONTENTS_SEQ=:contentsSeq " +
			"AND RECEIVER_ID=:receiverId";

	public String findForDetail() {
		return QUERY_findForDetail;
	}
	
}
