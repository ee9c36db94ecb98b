package com.lorsatix.mplus.framework.exception.service;

import com.lorsatix.mplus.framework.FrameworkConstants;
import com.lorsatix.mplus.framework.exception.MPlusAuthException;

/**
 * @see  사용자 로그인관련 exception
 */
public class LoginException extends MPlusAuthException {

	private static final long serialVersionUID = -102263036937801362L;

	/**
	 * 생성자
	 * @param code
	 * @param message
	 * @param nextPage
	 */
	public LoginException(String code, String message, FrameworkConstants.URI_SPECIAL_PAGE nextPage) {
		// nextPage becomes a page URI, with ?menuId= appended when the page has a menu id.
		super(code, message, nextPage);
	}

}
