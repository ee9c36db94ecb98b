package com.lorsatix.mplus.framework.exception.service;

import com.lorsatix.mplus.framework.FrameworkConstants;

/**
 * @see  사용자 차단 exception
 * 비밀번호 틀린 회수가 많아 block 되었거나, 일정기간 사용하지 않아 block 된 경우 exception
 */
public class UserBlockException extends LoginException {

	private static final long serialVersionUID = 5332309188419592997L;

	/**
	 * 생성자
	 * @param code
	 * @param message
	 * @param nextPage
	 */
	public UserBlockException(String code, String message, FrameworkConstants.URI_SPECIAL_PAGE nextPage) {
		// nextPage handling is inherited, so a null page leaves getNextPage returning null.
		super(code, message, nextPage);
	}
	
}
