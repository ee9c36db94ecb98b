/*
 * Turns a failed request into the message text the framework's resolver shows. It logs the failure
 * with the request URI, takes the message code from an MPlusRuntimeException that carries one and
 * falls back to the generic 500 code, then looks the code up for the request.
 */
package com.lorsatix.mplus.example;

import com.lorsatix.mplus.framework.FrameworkConstants;
import com.lorsatix.mplus.framework.FrameworkHandlerExceptionResolver;
import com.lorsatix.mplus.framework.exception.MPlusRuntimeException;
import com.lorsatix.mplus.framework.service.MessageService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

/**
 * The message shown for an exception is the message source's text for its code.
 */
@Component
public class ExampleExceptionResolver extends FrameworkHandlerExceptionResolver {

	@Autowired
	private MessageService messageService;

	@Override
	protected String resolveExceptionModelAndView(ModelAndView mav, HttpServletRequest request,
			HttpServletResponse response, Exception ex) {
		logger.error("request failed : " + request.getRequestURI(), ex);
		String code = FrameworkConstants.MP_ERROR_500;
		// A runtime exception with a null code, or any other exception type, keeps the 500 code;
		// for example an IllegalStateException yields the generic error text.
		if (ex instanceof MPlusRuntimeException && ((MPlusRuntimeException) ex).getCode() != null) {
			code = ((MPlusRuntimeException) ex).getCode();
		}
		return messageService.getMessage(code, request);
	}
}
