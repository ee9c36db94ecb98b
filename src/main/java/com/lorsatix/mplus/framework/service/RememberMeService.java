/*
 * Stores login data for automatic sign-in in an encrypted cookie and reads it back. create joins
 * the parameters with a delimiter, encrypts them with the configured key and writes the cookie
 * through CookieService; restore decrypts and splits the value, and remove expires it. All three
 * name the cookie by prefixing the code to a fixed suffix. init must run before create or restore,
 * since it builds the shared AESUtil.
 */
package com.lorsatix.mplus.framework.service;

import com.lorsatix.mplus.framework.FrameworkConstants;
import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.util.AESUtil;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 자동로그인 처리 서비스
 */
@Component
public class RememberMeService {
	private static final Logger logger = LoggerFactory.getLogger(RememberMeService.class);

	@Autowired
	private CookieService cookieService;
	@Autowired
	private ConfigureService configureService;
	
    private AESUtil aesUtil;
    
	@PostConstruct
	public void init() {
		// Built once from the configured IV; the key, by contrast, is read from configuration on
		// every call.
		this.aesUtil = new AESUtil(configureService.getAesIv());
	}

	/**
	 * 자동로그인 쿠키 생성
	 * @param request
	 * @param response
	 * @param code 
	 * @param params 쿠키에 저장할 파라미터
	 */
	public void create(HttpServletRequest request, HttpServletResponse response, String code, String... params) {
		if (params == null || code == null) {
			if (logger.isErrorEnabled()) logger.error("개발단계 수정될 에러임. 호출 파라미터가 유효하지 않아서 자동 로그인 정보를 생성할 수 없음");
			return;
		}
		
		StringBuilder builder = new StringBuilder();

		// Params "u1" and "abc" become "u1", then the delimiter, then "abc". A null element is
		// appended as the text "null".
		for (int i = 0; i < params.length; i++) {
			builder.append(params[i]);
			if (i < params.length - 1) {
				builder.append(FrameworkConstants.COOKIE_REMEMBERME_DELIMITER);
			}
		}
		
		String cookieData = null;
		try {
			String data = builder.toString();
			String encKey = this.configureService.getRemembermeEncryptionKey();
			cookieData = aesUtil.encrypt(data, encKey);
		} catch (MPlusServiceException ex) {
			if (logger.isErrorEnabled()) logger.error("개발기간에 해결되어야 하는 에러. 자동로그인 정보 암호화 실패.", ex);
			return;
		}
				
		this.cookieService.createCookie(request, response, getRememberMeCookieName(code), cookieData, this.configureService.getRemembermeCookieMaxAge());
	}

	/**
	 * 자동로그인용 쿠키 삭제
	 * @param request
	 * @param response
	 * @param code
	 */
	public void remove(HttpServletRequest request, HttpServletResponse response, String code) {
		this.cookieService.removeCookie(request, response, getRememberMeCookieName(code));
	}

	/**
	 * 자동 로그인 데이터 복원
	 * @param request
	 * @param response
	 * @param code
	 * @return  자동로그인정보 복원값 배열
	 */
	public String[] restore(HttpServletRequest request, HttpServletResponse response, String code) {
		String cookieValue = this.cookieService.getCookieValue(request, getRememberMeCookieName(code));
		String[] split = null;

		// Returns null when the cookie is absent or empty, or when decryption or splitting fails.
		if (!StringUtils.isEmpty(cookieValue)) {
			try {
				String decKey = this.configureService.getRemembermeEncryptionKey();
				String decrypt = aesUtil.decrypt(cookieValue, decKey);
				
				// String.split treats the delimiter as a regular expression and drops trailing
				// empty parts.
				split = decrypt.split(FrameworkConstants.COOKIE_REMEMBERME_DELIMITER);
			} catch (Exception ex) {
				// 복호화 실패하면 이전 쿠키정보 삭제
				this.remove(request, response, code);
				if (logger.isErrorEnabled()) logger.error("개발기간에 해결되어야 하는 에러. 자동로그인 정보 복호화 실패.", ex);
			}
		}
		return split;
	}

	private String getRememberMeCookieName(String domainCode) {
		// An empty code leaves the cookie name as the bare suffix.
		if (StringUtils.isEmpty(domainCode)) {
			if (logger.isErrorEnabled()) logger.error(FrameworkConstants.NEW_LINE + FrameworkConstants.NEW_LINE + "개발기간에 해결되어야 하는 에러. 도메인 정보 오류. ");
			domainCode = "";
		}
		return domainCode + FrameworkConstants.COOKIE_NAME_REMEMBER_ME;
	}
}
