/*
 * Carries an authentication failure together with the page the client should go to next. That page
 * is built from a special-page constant as its path plus an optional menu-id query parameter. The
 * login, password and timeout subclasses pass straight through to this constructor, and
 * getMessageMap adds the page to the base error map.
 */
package com.lorsatix.mplus.framework.exception;

import com.lorsatix.mplus.framework.FrameworkConstants;

import java.util.Map;

import org.springframework.util.StringUtils;

/**
 * @see  인증 처리 관련한 exception
 */
public class MPlusAuthException extends MPlusRuntimeException {

	private static final long serialVersionUID = -182545858023788992L;

	/**
	 * Stays null when no special page is given, and then the message map carries a null next-page
	 * entry.
	 */
	private String nextPage;
	
	/**
	 * 생성자
	 * @param code
	 * @param message
	 * @param nextPage
	 */
	public MPlusAuthException(String code, String message, FrameworkConstants.URI_SPECIAL_PAGE nextPage) {
		super(code, message);
		if(nextPage != null) {
			StringBuilder sb = new StringBuilder();
			sb.append(nextPage.getPage());
			// Example: a page with path P and menu id M yields "P?" + MENU_ID + "=M", while a null
			// or empty menu id leaves just P.
			if(!StringUtils.isEmpty(nextPage.getMenuId())) {
				sb.append("?").append(FrameworkConstants.MENU_ID).append("=");
				sb.append(nextPage.getMenuId());
			}
			this.nextPage = sb.toString();
		}
	}

	public String getNextPage() {
		return nextPage;
	}
	
	/*
	 * @see com.lorsatix.mplus.framework.exception.MPlusRuntimeException#getMessageMap()
	 */
	@Override
	public Map<String, Object> getMessageMap() {
		// Extends the base map rather than replacing it, so the code, message and type entries
		// stay present.
		Map<String, Object> errmap = super.getMessageMap();
		errmap.put(FrameworkConstants.UIRESPONSE_EXCEPTION.NEXTPAGE.getKey(), this.nextPage);
		return errmap;
	}

}
