package com.lorsatix.mplus.framework;

import com.lorsatix.mplus.framework.exception.MPlusAuthException;
import com.lorsatix.mplus.framework.util.HttpRequestUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;
import org.springframework.web.servlet.HandlerExceptionResolver;
import org.springframework.web.servlet.ModelAndView;

/**
 * 예외 발생 시 일반 요청은 "error" view로, Ajax/EXT 요청은 "jsonView"로 응답하는 HandlerExceptionResolver
 */
public abstract class FrameworkHandlerExceptionResolver implements HandlerExceptionResolver {

	protected Logger logger = LoggerFactory.getLogger(getClass());

	@Override
	public ModelAndView resolveException(HttpServletRequest request,
			HttpServletResponse response, Object handler, Exception ex) {

		ModelAndView mav = new ModelAndView();
		// The message returned by the subclass is the one sent to the view as "msg".
		String msg = resolveExceptionModelAndView(mav, request, response, ex);
		
		// Only requests that are neither Ajax nor EXT get the "error" page; the others get
		// "jsonView" with the same msg/type/nextPage keys as data.
		if (!HttpRequestUtil.isAjaxRequest(request) && !HttpRequestUtil.isExtRequest(request)) {
			return getErrorModelAndView(mav, "error", msg, ex);
		} else {
			return getErrorModelAndView(mav, "jsonView", msg, ex);
		}
	}

	/**
	 *
	 * @param resolved the subclass's ModelAndView, whose model entries are kept
	 * @param viewName
	 * @param message
	 * @param ex
	 * @return ModelAndView
	 * @method getErrorModelAndView
	 * @설명 : 메시지, 예외 유형, 이동할 page 정보를 담은 에러 ModelAndView 생성
	 */
	private ModelAndView getErrorModelAndView(ModelAndView resolved, String viewName, String message, Exception ex) {
		ModelAndView mav = new ModelAndView(viewName, resolved.getModel());
		mav.addObject("msg", message);
		// Simple class name only, e.g. "MPlusAuthException".
		mav.addObject("type", ex.getClass().getSimpleName());
		String nextPage = getNextPage(ex);
		// nextPage is present only for MPlusAuthException.
		if (nextPage != null) {
			mav.addObject("nextPage", nextPage);
		}
		return mav;
	}

	/**
	 *
	 * @param ex
	 * @return String
	 * @method getNextPage
	 * @설명 : 인증 예외일 때 이동할 page 정보를 리턴 (지정되지 않았으면 로그인 page), 그 외에는 null
	 */
	private String getNextPage(Exception ex) {
		if (ex instanceof MPlusAuthException) {
			MPlusAuthException authEx = (MPlusAuthException) ex;

			String nextPage = authEx.getNextPage();
			// A null or empty nextPage falls back to "/login.page".
			if (!StringUtils.isEmpty(nextPage)) {
				return nextPage;
			} else {
				return FrameworkConstants.URI_SPECIAL_PAGE.USER_LOGIN.getPage();
			}
		} else {
			return null;
		}
	}

	/**
	 *
	 * @param mav
	 * @param request
	 * @param response
	 * @param ex
	 * @return String
	 * @method resolveExceptionModelAndView
	 * @설명 : 예외를 처리하고 응답에 사용할 메시지를 리턴한다.
	 */
	protected abstract String resolveExceptionModelAndView(ModelAndView mav,
			HttpServletRequest request,
			HttpServletResponse response, Exception ex);
}
