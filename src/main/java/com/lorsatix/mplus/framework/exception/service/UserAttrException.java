package com.lorsatix.mplus.framework.exception.service;

import com.lorsatix.mplus.framework.FrameworkConstants;

/**
 * @see  사용자 자격이 없는 exception 
 */
public class UserAttrException extends LoginException {

	private static final long serialVersionUID = 5332309188419592997L;

	/**
	 * 생성자
	 * @param code
	 * @param message
	 * @param nextPage
	 */
	public UserAttrException(String code, String message, FrameworkConstants.URI_SPECIAL_PAGE nextPage) {
		// As a LoginException, it is caught by LoginException handlers unless caught first.
		super(code, message, nextPage);
	}
	
}
