/*
 * Spring MVC interceptor that decides before each controller whether a request proceeds, is
 * redirected to a login page, or fails with an auth or runtime exception. Subclasses classify URIs
 * through the abstract predicates and supply session restoration. This class admits admin URIs by
 * an admin attribute in the HTTP session and lets external URIs through. For other requests it
 * first settles login state, restoring it when absent, then dispatches page and Ajax URIs. Page
 * handling serves a pending forced page first, then special pages, then menu-based access rules
 * that put menu lists and the current menu into request attributes for the view. Returning false
 * after a redirect ends the handler chain.
 */
package com.lorsatix.mplus.framework.interceptor;

import com.lorsatix.mplus.framework.FrameworkConstants;
import com.lorsatix.mplus.framework.exception.MPlusAuthException;
import com.lorsatix.mplus.framework.exception.MPlusRuntimeException;
import com.lorsatix.mplus.framework.service.ConfigureService;
import com.lorsatix.mplus.framework.service.admin.menu.repository.dao.Menu;
import com.lorsatix.mplus.framework.service.menu.MenuLocaleResourceService;
import com.lorsatix.mplus.framework.service.mobile.user.repository.dao.UserAuth;
import com.lorsatix.mplus.framework.util.HttpRequestUtil;
import com.lorsatix.mplus.framework.util.SessionUtil;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public abstract class AuthenticationInterceptor extends HandlerInterceptorAdapter {
    /**
     * Created in the constructor from getClass(), so log entries carry the concrete subclass name.
     */
    private final Logger logger;
    @Autowired
    private MenuLocaleResourceService cacheLoader;
    @Autowired
    private ConfigureService configureService;
    /**
     * Both keys must be present in the map restoreSession returns: preHandle unboxes each Boolean,
     * so a missing key throws NullPointerException.
     */
    protected static final String KEY_AUTH_YN = "KEY_AUTH_YN";
    protected static final String KEY_NEXT_PROCESS = "KEY_NEXT_PROCESS";

    public AuthenticationInterceptor() {
        super();
        this.logger = LoggerFactory.getLogger(this.getClass());
    }

    protected abstract boolean isRequestByAdmin(String requestUri);

    protected abstract boolean isRequestByExternal(String requestUri);

    protected abstract boolean isRequestForLogin(String requestUri);

    protected abstract boolean isRequestForLogout(String requestUri);

    protected abstract boolean isRequestForAjax(String requestUri);

    protected abstract boolean isRequestForPage(String requestUri);

    protected abstract String getAdminLoginPageUrl();

    protected abstract boolean isForcedRedirectPage(String page);

    protected abstract boolean isIndexPage(String requestUri);

    /**
     * Called only when SessionUtil reports no login. KEY_AUTH_YN says whether the user is now
     * authenticated; KEY_NEXT_PROCESS false makes preHandle return false at once.
     */
    protected abstract Map<String, Boolean> restoreSession(HttpServletRequest request, HttpServletResponse response);

    protected abstract boolean isHospitalList(String requestUri);

    protected abstract boolean isHelpPage(String requestUri);

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        String requestUri = HttpRequestUtil.getRequestURIExcludeContextPath(request);
        if (this.logger.isDebugEnabled()) {
            this.logger.debug("requestUri : {}, locale : {}, forced : {}", requestUri, request.getLocale(), request.getParameter(FrameworkConstants.IS_FORCED_PAGE_PARAM));
        }
        // Admin routing comes before the external check, so a URI matching both still needs an
        // admin session.
        if (this.isRequestByAdmin(requestUri)) {
            return this.handleAdmin(request, response, handler, requestUri);
        }
        if (this.isRequestByExternal(requestUri)) {
            return super.preHandle(request, response, handler);
        }
        boolean bAuth = SessionUtil.isLogin(request);
        // Stays null when login was restored rather than already present, so that request's menu
        // lists are built with null authorities.
        List<UserAuth> userAuths = null;
        if (!bAuth) {
            Map<String, Boolean> resultMap = this.restoreSession(request, response);
            bAuth = resultMap.get(KEY_AUTH_YN);
            if (!resultMap.get(KEY_NEXT_PROCESS)) {
                return false;
            }
        } else {
            userAuths = SessionUtil.getUserAuths(request);
        }
        // The page check wins when a URI matches both page and Ajax; a URI matching neither passes
        // with no further check.
        if (this.isRequestForPage(requestUri)) {
            return this.processUserPage(request, response, handler, requestUri, bAuth, userAuths);
        }
        if (this.isRequestForAjax(requestUri)) {
            return this.processUserJson(request, response, handler, requestUri, bAuth);
        }
        return super.preHandle(request, response, handler);
    }

    private boolean handleAdmin(HttpServletRequest request, HttpServletResponse response, Object handler, String requestUri) throws MPlusAuthException, Exception {
        // getSession(false) avoids creating a session for an admin request that has none.
        HttpSession session = request.getSession(false);
        if (this.isRequestForLogin(requestUri)) {
            return super.preHandle(request, response, handler);
        }
        // Ajax calls without an admin session throw MPlusAuthException carrying the admin index
        // page. Page requests without one get a redirect to the admin login page instead.
        if (this.isRequestForAjax(requestUri)) {
            if (session != null && session.getAttribute(FrameworkConstants.SESSION.ADMIN.getKey()) != null) {
                return super.preHandle(request, response, handler);
            }
            if (this.logger.isDebugEnabled()) {
                this.logger.debug("\uc138\uc158\uc774 \uc5c6\ub294 \uc0c1\ud0dc\uc5d0\uc11c \uad00\ub9ac\uc790\uac00 json \uc694\uccad\uc744 \ubcf4\ub0c8\uc74c.");
            }
            throw new MPlusAuthException("mplus.auth.unauthenticated", "\uc778\uc99d\ub418\uc9c0 \uc54a\uc740 \uc0ac\uc6a9\uc790\uc785\ub2c8\ub2e4", FrameworkConstants.URI_SPECIAL_PAGE.ADMIN_INDEX);
        }
        if (session != null && session.getAttribute(FrameworkConstants.SESSION.ADMIN.getKey()) != null) {
            return super.preHandle(request, response, handler);
        }
        response.sendRedirect(HttpRequestUtil.generateRedirectUrl(request, this.configureService.getServerServiceAddr(), this.getAdminLoginPageUrl()));
        return false;
    }

    private boolean processUserPage(HttpServletRequest request, HttpServletResponse response, Object handler, String requestUri, boolean bAuth, List<UserAuth> userAuths) throws Exception {
        // Unlike the admin path, getSession() creates a session when none exists.
        HttpSession session = request.getSession();
        String forcedPage = (String)session.getAttribute(FrameworkConstants.SESSION.USER_FORCED_PAGE.getKey());
        String redirectPage = HttpRequestUtil.getRedirectURI(request);
        if (this.logger.isDebugEnabled()) {
            this.logger.debug("forced page = " + forcedPage + ", redirect page = " + redirectPage);
        }
        if (!StringUtils.isEmpty(forcedPage)) {
            // Removed before any branch, so the forced move applies to one request only.
            session.removeAttribute(FrameworkConstants.SESSION.USER_FORCED_PAGE.getKey());
            if (this.isForcedRedirectPage(forcedPage)) {
                this.logger.debug("\uac15\uc81c\uc804\uc774 \ud398\uc774\uc9c0\ub85c\uc758 \uc774\ub3d9 \uc2dc\uc791");
                // Example: forced page "/a" while the redirect URI is "/b" redirects to
                // "/a?<MENU_ID>=<menu id of /a>". When the redirect URI is null or already "/a",
                // the forced page is checked as the request URI instead.
                if (redirectPage != null && !forcedPage.equals(redirectPage)) {
                    StringBuilder targetUrlBuilder = new StringBuilder();
                    targetUrlBuilder.append(forcedPage).append("?");
                    targetUrlBuilder.append(FrameworkConstants.MENU_ID).append("=").append(this.cacheLoader.getMenuId(forcedPage));
                    if (this.logger.isDebugEnabled()) {
                        this.logger.debug("\uac15\uc81c\uc804\uc774\ub420 \ud398\uc774\uc9c0 : " + targetUrlBuilder.toString());
                    }
                    response.sendRedirect(HttpRequestUtil.generateRedirectUrl(request, this.configureService.getServerServiceAddr(), targetUrlBuilder.toString()));
                    return false;
                }
                return this.processUserOtherPage(request, response, handler, forcedPage, bAuth, userAuths);
            }
            // A forced page not accepted by isForcedRedirectPage fails with a 403 runtime
            // exception and no redirect.
            if (this.logger.isErrorEnabled()) {
                this.logger.error("forcedPage : " + forcedPage + ", \uac15\uc81c\uc804\uc774\ub418\uace0 \uc788\uc9c0\ub9cc \uac15\uc81c\uc804\uc774 \ud398\uc774\uc9c0\ub85c \ub4f1\ub85d\ub418\uc9c0 \uc54a\uc740 \uc0c1\ud0dc\ub85c \ucd94\uce21\ub428");
            }
            throw new MPlusRuntimeException("mplus.error.403", "\ud5c8\uc6a9\ub418\uc9c0 \uc54a\ub294 \uc694\uccad\uc785\ub2c8\ub2e4");
        }
        // The index page gets main and side menus and skips the menu permission checks.
        if (this.isIndexPage(requestUri)) {
            request.setAttribute(FrameworkConstants.MODEL_MAIN_MENU, this.cacheLoader.getMainMenuList(bAuth, request.getLocale(), userAuths));
            request.setAttribute(FrameworkConstants.MODEL_SIDE_MENU, this.cacheLoader.getSideMenuList(bAuth, request.getLocale(), userAuths));
            return super.preHandle(request, response, handler);
        }
        // Login and logout pages get only the side menu and are allowed without menu checks.
        if (this.isRequestForLogin(requestUri) || this.isRequestForLogout(requestUri)) {
            request.setAttribute(FrameworkConstants.MODEL_SIDE_MENU, this.cacheLoader.getSideMenuList(bAuth, request.getLocale(), userAuths));
            return super.preHandle(request, response, handler);
        }
        // The hospital list passes with no menu attributes and no checks.
        if (this.isHospitalList(requestUri)) {
            return super.preHandle(request, response, handler);
        }
        // Help pages also get the main menu, then go through the same menu checks as any other
        // page.
        if (this.isHelpPage(requestUri)) {
            request.setAttribute(FrameworkConstants.MODEL_MAIN_MENU, this.cacheLoader.getMainMenuList(bAuth, request.getLocale(), userAuths));
            request.setAttribute(FrameworkConstants.MODEL_SIDE_MENU, this.cacheLoader.getSideMenuList(bAuth, request.getLocale(), userAuths));
            return this.processUserOtherPage(request, response, handler, requestUri, bAuth, userAuths);
        }
        return this.processUserOtherPage(request, response, handler, requestUri, bAuth, userAuths);
    }

    /**
     * Resolves the menu for the request and redirects anonymous users to login when that menu, or
     * the menu mapped to the URI, is marked authYn "Y". Otherwise it sets the side menu,
     * navigation menu and current menu attributes and lets the request through.
     */
    private boolean processUserOtherPage(HttpServletRequest request, HttpServletResponse response, Object handler, String requestUri, boolean bAuth, List<UserAuth> userAuths) throws Exception {
        // A menuId query parameter takes priority over the menu mapped to the URI.
        String menuId = request.getParameter(FrameworkConstants.MENU_ID);
        if (StringUtils.isEmpty(menuId)) {
            menuId = this.cacheLoader.getMenuId(requestUri);
        }
        Menu menu = this.cacheLoader.getMenuInfo(bAuth, menuId, request.getLocale());
        // Unknown menu: an authenticated user gets MPlusAuthException pointing at user login.
        // Anyone else is redirected to login with requestUri and menuId, so login can lead back.
        if (menu == null) {
            this.logger.error("\ub4f1\ub85d\ub418\uc9c0 \uc54a\uc740 \uba54\ub274\uc5d0 \ub300\ud55c \uc811\uadfc. menuId=" + menuId + ", bAuth=" + bAuth + ", locale=" + request.getLocale());
            if (bAuth) {
                throw new MPlusAuthException("mplus.error.403", "\ud5c8\uc6a9\ub418\uc9c0 \uc54a\ub294 \uc694\uccad\uc785\ub2c8\ub2e4", FrameworkConstants.URI_SPECIAL_PAGE.USER_LOGIN);
            }
            response.sendRedirect(HttpRequestUtil.generateRedirectUrl(request, this.configureService.getServerServiceAddr(), FrameworkConstants.URI_SPECIAL_PAGE.USER_LOGIN.getPage(), requestUri, menuId));
            return false;
        }
        if (!bAuth && "Y".equals(menu.getAuthYn())) {
            this.logger.debug("\uc778\uc99d\ub418\uc9c0 \uc54a\uc740 \uc0ac\uc6a9\uc790\uac00 \uc778\uc99d\uc774 \ud544\uc694\ud55c \ud398\uc774\uc9c0\ub97c \uc694\uccad\ud574\uc11c \ub85c\uadf8\uc778 \ud398\uc774\uc9c0\ub85c \uc804\uc774\ud568");
            response.sendRedirect(HttpRequestUtil.generateRedirectUrl(request, this.configureService.getServerServiceAddr(), FrameworkConstants.URI_SPECIAL_PAGE.USER_LOGIN.getPage(), requestUri, menuId));
            return false;
        }
        // Example: an anonymous request to a URI mapped to M2 (authYn "Y") with menuId=M1 (authYn
        // "N") passes the check above. M2 is then looked up here and the user is sent to login
        // with M2, so a query menuId cannot open a URI whose own menu needs login.
        if (!bAuth) {
            String uriMenuId = this.cacheLoader.getMenuId(requestUri);
            if (!StringUtils.isEmpty(uriMenuId) && !uriMenuId.equals(menuId)) {
                // Looked up with the authenticated flag set, whatever bAuth is.
                Menu uriMenu = this.cacheLoader.getMenuInfo(true, uriMenuId, request.getLocale());
                if (uriMenu != null && "Y".equals(uriMenu.getAuthYn())) {
                    this.logger.debug("\uc778\uc99d\ub418\uc9c0 \uc54a\uc740 \uc0ac\uc6a9\uc790\uac00 \uc778\uc99d\uc774 \ud544\uc694\ud55c \ud398\uc774\uc9c0\ub97c \uc694\uccad\ud574\uc11c \ub85c\uadf8\uc778 \ud398\uc774\uc9c0\ub85c \uc804\uc774\ud568");
                    response.sendRedirect(HttpRequestUtil.generateRedirectUrl(request, this.configureService.getServerServiceAddr(), FrameworkConstants.URI_SPECIAL_PAGE.USER_LOGIN.getPage(), requestUri, uriMenuId));
                    return false;
                }
            }
        }
        // Set only after every check passes, so a redirected or rejected request gets none of
        // these attributes.
        request.setAttribute(FrameworkConstants.MODEL_SIDE_MENU, this.cacheLoader.getSideMenuList(bAuth, request.getLocale(), userAuths));
        request.setAttribute(FrameworkConstants.MODEL_NAVI_MENU, this.cacheLoader.getNaviMenuList(bAuth, menuId, request.getLocale()));
        request.setAttribute(FrameworkConstants.MODEL_MENU_INFO, menu);
        return super.preHandle(request, response, handler);
    }

    /**
     * Ajax user requests go straight to the adapter, which returns true.
     */
    private boolean processUserJson(HttpServletRequest request, HttpServletResponse response, Object handler, String requestUri, boolean bAuth) throws Exception {
        return super.preHandle(request, response, handler);
    }
}
