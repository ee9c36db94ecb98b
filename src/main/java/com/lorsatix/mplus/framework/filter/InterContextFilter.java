/*
 * Servlet filter that gives each request an InterContextHttpSession in place of the container
 * session before passing it down the chain. Requests matching the admin URI pattern are instead
 * forwarded by path with the original request. Building the wrapper can already commit the
 * response, and in that case the filter stops. A ServletException whose message mentions
 * CannotRenderException becomes a 404, and other servlet and I/O exceptions are logged with the
 * URI and rethrown.
 */
package com.lorsatix.mplus.framework.filter;

import com.lorsatix.mplus.framework.FrameworkConstants;
import com.lorsatix.mplus.framework.service.ConfigureService;
import com.lorsatix.mplus.framework.service.CookieService;
import com.lorsatix.mplus.framework.util.HttpRequestUtil;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.AntPathMatcher;
import org.springframework.web.filter.GenericFilterBean;

@Component
public class InterContextFilter extends GenericFilterBean {
	
	@Autowired
	private ConfigureService configureService;
	
	@Autowired
	private CookieService cookieService;
	
	private final AntPathMatcher matcher = new AntPathMatcher();

	@Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		// The URI excludes the context path, so the admin pattern is matched relative to the
		// application root.
		String requestUri = HttpRequestUtil.getRequestURIExcludeContextPath((HttpServletRequest) request);

		//admin 페이지는 wrapping 처리에서 제외
		if(matcher.match(FrameworkConstants.URI_REQUEST_PATTERN.ADMIN.getPattern(), requestUri)) {
			logger.debug("## 관리자 요청은 skip");
			// For admin requests the rest of this chain is not invoked, and the dispatcher handles
			// the same URI with the unwrapped request.
			request.getRequestDispatcher(requestUri).forward(request, response);
		} else {
			HttpServletRequestWrapper requestWrapper = 
					new InterContextHttpServletRequestWrapper((HttpServletRequest) request, (HttpServletResponse)response, configureService, cookieService);
			// A duplicate login found while the wrapper was built has already sent its error.
			if(response.isCommitted()) {
				return;
			}
			try {
				chain.doFilter(requestWrapper, response);
			} catch(ServletException svex) {
				String msg = svex.getMessage();
				// The render failure is recognised by message text only. A null message, or any
				// other text, falls through to the rethrow branch.
				if(msg != null && msg.contains("CannotRenderException")) {
					logger.error("잘못된 페이지 요청 : " + request.getLocalAddr() + ", requestUri=" + requestUri, svex);
					((HttpServletResponse)response).sendError(HttpServletResponse.SC_NOT_FOUND);
				} else {
					logger.error("이 메시지를 보시면 저한테 얘기 좀 해주세요. (홍) : requestUri=" + requestUri + ", " + svex.getMessage());
					// Rethrowing leaves every other failure to the container's own error handling.
					throw svex;
				}
			} catch(IOException ioex) {
				logger.error("이 메시지를 보시면 저한테 얘기 좀 해주세요. (홍) : requestUri=" + requestUri + ", " + ioex.getMessage());
				throw ioex;
			}
		}
    }
	
}
