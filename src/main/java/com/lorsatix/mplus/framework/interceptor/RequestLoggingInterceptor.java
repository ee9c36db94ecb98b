/*
 * Records a menu access history entry for requests from a signed-in user that carry a menu ID
 * parameter, and lets every request continue whatever happens. preHandle reads the user ID from
 * the session and the menu ID from the request. Only when both are present does it hand off to
 * saveRequestLog. That method looks the menu up in the menu cache, fills an AccessHistory from
 * request and user-agent data, and passes it to the log service with the MENU_ACCESS type. The
 * hash helper is built once after injection and shared by all requests.
 */
package com.lorsatix.mplus.framework.interceptor;

import com.lorsatix.mplus.framework.FrameworkConstants;
import com.lorsatix.mplus.framework.service.ConfigureService;
import com.lorsatix.mplus.framework.service.admin.history.repository.dao.AccessHistory;
import com.lorsatix.mplus.framework.service.admin.menu.repository.dao.Menu;
import com.lorsatix.mplus.framework.service.log.LogService;
import com.lorsatix.mplus.framework.service.log.type.LogType;
import com.lorsatix.mplus.framework.service.menu.MenuLocaleResourceService;
import com.lorsatix.mplus.framework.util.HashUtil;
import com.lorsatix.mplus.framework.util.HttpRequestUtil;
import com.lorsatix.mplus.framework.util.SessionUtil;
import com.lorsatix.mplus.framework.util.UserAgentParser;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/** 
 * 요청을 로깅하는 인터셉터 
 */
public class RequestLoggingInterceptor extends HandlerInterceptorAdapter {
  //-------------------------------------------------------------------------------------------------
  private final Logger logger = LoggerFactory.getLogger(this.getClass());
  @Autowired
  private MenuLocaleResourceService menuCache;
  @Autowired
  private LogService logService;
  @Autowired
  private ConfigureService configureService;
  
  /**
   * Created in afterPropertiesSet from the configured salt; saveRequestLog depends on it, so no
   * request may be logged before that runs.
   */
  private HashUtil hashUtil;
  //-------------------------------------------------------------------------------------------------
  /**
   * 프로퍼티 설정
   */
  @PostConstruct
  public void afterPropertiesSet() {
    // Done here rather than in a constructor because configureService is only injected after the
    // object is constructed.
    this.hashUtil = new HashUtil(this.configureService.getHashSalt());
  }
  //-------------------------------------------------------------------------------------------------
  /* (non-Javadoc)
   * @see org.springframework.web.servlet.handler.HandlerInterceptorAdapter#preHandle(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, java.lang.Object)
   */
  @Override
  public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {

    try {

      String userId = SessionUtil.getUserId(request);
      // Requests with no session user ID pass straight through and nothing is recorded.
      if (StringUtils.isEmpty(userId))return super.preHandle(request, response, handler);
      String menuId = request.getParameter(FrameworkConstants.MENU_ID);

      // Likewise a request without the menu ID parameter is passed through unlogged.
      if (StringUtils.isEmpty(menuId))return super.preHandle(request, response, handler);
      
      // 요청에 대한 메뉴접근로그 남기기
      this.saveRequestLog(request, userId, menuId);
      
    } catch (Exception ex) {
      // Any failure while logging is only written at debug level, so logging can never stop or
      // fail the request itself.
      this.logger.debug("로그인하지 않은 사용자", ex);
    }

    // HandlerInterceptorAdapter's default returns true, so the request always proceeds to its
    // handler.
    return super.preHandle(request, response, handler);

  }
  /**
   * 메뉴접근 로그 기록
   * @param req HttpServletRequest
   * @param userId 사용자 아이디
   * @param menuId 메뉴아이디
   */
  private void saveRequestLog(HttpServletRequest req, String userId, String menuId) {
    AccessHistory acc = new AccessHistory();
    //  현재 메뉴 캐시에서 메뉴정보를 가져온다.
    //  로케일정보는 체크하지 않고 하나만 읽어들인다.
    Menu menu = this.menuCache.getMenuInfo(true, menuId, null);
    // Unknown menus and menus whose aggregation flag is exactly "N" are skipped; a null flag does
    // not match "N", so such menus are still logged.
    if (menu == null || "N".equals(menu.getAggYn())) {
      return;
    }
    acc.setUserId(userId);
    acc.setMenuId(menuId);
    acc.setMenuName(menu.getMenuName());
    String deviceId = HttpRequestUtil.getUUID(req);
    if (StringUtils.isEmpty(deviceId)) {
      deviceId = HttpRequestUtil.getClientIpAddr(req);
    }
    // Browser and platform names both come from parsing the request's user-agent header.
    UserAgentParser parser = new UserAgentParser(HttpRequestUtil.getUserAgent(req));
    acc.setBrowserValue(parser.getBrowser().getBrowserName());
    acc.setPlatformType(parser.getPlatform().getPlatformName());
    acc.setReqUriAddr(HttpRequestUtil.getRequestURIExcludeContextPath(req));
    acc.setServerIpAddr(req.getLocalAddr());
    acc.setRemoteIpAddr(HttpRequestUtil.getClientIpAddr(req));
    // 사용자아이디 + 요청URI
    acc.setAccessHashValue(this.hashUtil.sha256(userId + "_" + acc.getReqUriAddr()));

    this.logService.addLog(LogType.MENU_ACCESS, acc);
  }
  //-------------------------------------------------------------------------------------------------
}
