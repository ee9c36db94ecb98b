package com.lorsatix.mplus.framework.exception.service;

import com.lorsatix.mplus.framework.FrameworkConstants;

/**
 * @see  비밀번호 강제변경 exception
 */
public class PwdForcedChangeException extends LoginException {

	private static final long serialVersionUID = -7625054790216416762L;

	/**
	 * 생성자
	 * @param code
	 * @param message
	 * @param nextPage
	 */
	public PwdForcedChangeException(String code, String message, FrameworkConstants.URI_SPECIAL_PAGE nextPage) {
		// As a LoginException, any handler for LoginException or MPlusAuthException also catches
		// this.
		super(code, message, nextPage);
	}

}
