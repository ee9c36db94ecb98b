package com.lorsatix.mplus.framework.exception.service;

import com.lorsatix.mplus.framework.FrameworkConstants;
import com.lorsatix.mplus.framework.exception.MPlusAuthException;

/**
 * @see  로그인 한게 오래되서 타임아웃난 exception
 */
public class TimeLimitException extends MPlusAuthException {

	private static final long serialVersionUID = 1332309188419592997L;

	/**
	 * 생성자
	 * @param code
	 * @param message
	 * @param nextPage
	 */
	public TimeLimitException(String code, String message, FrameworkConstants.URI_SPECIAL_PAGE nextPage) {
		// This extends MPlusAuthException directly, not LoginException, so LoginException handlers
		// do not catch it.
		super(code, message, nextPage);
	}

}
