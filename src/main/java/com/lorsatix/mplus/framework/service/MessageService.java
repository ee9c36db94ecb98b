/*
 * Resolves message codes to localized text through the injected MessageSource. The locale comes
 * from the request's locale cookie, or from the JVM default when there is no request.
 */
package com.lorsatix.mplus.framework.service;

import com.lorsatix.mplus.framework.exception.MPlusRuntimeException;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.web.servlet.LocaleResolver;
import org.springframework.web.servlet.i18n.CookieLocaleResolver;

@Component
public class MessageService {
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	@Autowired
	private MessageSource messageSource;

	public final String getMessage(String code, HttpServletRequest request, Object[] param) throws MPlusRuntimeException {
		String message = null;
		Locale locale = null;
		try {
			if (request == null) {
				locale = Locale.getDefault();
			} else {
				// A resolver with default settings is built on each call, so it reads its default
				// cookie name and otherwise falls back to the request's own locale.
				LocaleResolver lr = new CookieLocaleResolver();
				locale = lr.resolveLocale(request);
			}
			message = messageSource.getMessage(code, param, locale);
		} catch (Exception ex) {
			throw new MPlusRuntimeException(ex);
		}

		// An empty or null result is logged and returned as an empty string, so callers never
		// receive null.
		if (StringUtils.isEmpty(message)) {
			if (logger.isErrorEnabled()) logger.error("확인필요. code=" + code + ", locale=" + locale);
			message = "";
		}

		return message;
	}

	public final String getMessage(String code, HttpServletRequest request) throws MPlusRuntimeException {
		return this.getMessage(code, request, null);
	}
}
