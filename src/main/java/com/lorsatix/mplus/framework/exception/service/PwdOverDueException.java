package com.lorsatix.mplus.framework.exception.service;

import com.lorsatix.mplus.framework.FrameworkConstants;

/**
 * @see  비밀번호 만료 exception
 */
public class PwdOverDueException extends LoginException {

	private static final long serialVersionUID = -7625054790216406762L;

	/**
	 * 생성자
	 * @param code
	 * @param message
	 * @param nextPage
	 */
	public PwdOverDueException(String code, String message, FrameworkConstants.URI_SPECIAL_PAGE nextPage) {
		// LoginException handlers also catch this, so catch it first to treat it separately.
		super(code, message, nextPage);
	}

}
