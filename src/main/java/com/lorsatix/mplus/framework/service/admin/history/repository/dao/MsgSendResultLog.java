package com.lorsatix.mplus.framework.service.admin.history.repository.dao;

/**
 * <pre>
 * 1. 개요 : 메시지발송결과로그 DAO
 * </pre>
 *
 */
public class MsgSendResultLog {
	
}
