/*
 * Writes a debug line with the session ID and the session's user ID attribute whenever an HTTP
 * session is created or destroyed. Both callbacks create the logger on first use and share
 * getSessionString for the text.
 */
package com.lorsatix.mplus.framework.listener;

import com.lorsatix.mplus.framework.FrameworkConstants;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * 웹 세션 이벤트를 처리하는 리스너 
 */
public class MPlusSessionListener implements HttpSessionListener {

  //-------------------------------------------------------------------------------------------------
  private Logger logger;
  //-------------------------------------------------------------------------------------------------
  /* (non-Javadoc)
   * @see javax.servlet.http.HttpSessionListener#sessionCreated(javax.servlet.http.HttpSessionEvent)
   */
  @Override
  public void sessionCreated(HttpSessionEvent se) {
    // The logger is created lazily on the first session event rather than at construction.
    if (this.logger == null) {
      this.logger = LoggerFactory.getLogger(this.getClass());
    }
    // The text is only built when debug is enabled.
    if (this.logger.isDebugEnabled()) {
      this.logger.debug(this.getSessionString(se.getSession()));
    }
  }
  //-------------------------------------------------------------------------------------------------
  /* (non-Javadoc)
   * @see javax.servlet.http.HttpSessionListener#sessionDestroyed(javax.servlet.http.HttpSessionEvent)
   */
  @Override
  public void sessionDestroyed(HttpSessionEvent se) {
    if (this.logger == null) {
      this.logger = LoggerFactory.getLogger(this.getClass());
    }
    if (this.logger.isDebugEnabled()) {
      this.logger.debug(this.getSessionString(se.getSession()));
    }
  }
  //-------------------------------------------------------------------------------------------------
  private String getSessionString(HttpSession session) {
    // A null session yields null, which is then logged as is.
    if (session == null)return null;
    StringBuilder builder = new StringBuilder();

    builder.append("id : ").append(session.getId()).append(", ");
    // A session with no user attribute yet gives e.g. "id : A1B2, userId : null".
    builder.append("userId : ").append(session.getAttribute(FrameworkConstants.SESSION.USER_ID.getKey()));
    return builder.toString();
  }
}
