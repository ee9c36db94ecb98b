/*
 * Sets up Logback from the classpath resource /logback.xml when the web application starts, then
 * logs a summary of the servlet context. On shutdown it deregisters the JDBC drivers that
 * DriverManager returns. contextInitialized must run first, because it is the only place the
 * logger field is assigned, and contextDestroyed uses that field too. The configuration step
 * passes the context path to Logback as the property application-name, so the configuration file
 * can refer to it.
 */
package com.lorsatix.mplus.framework.listener;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.joran.spi.JoranException;

import com.lorsatix.mplus.framework.FrameworkConstants;

import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletRegistration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 서블릿 실행 이벤트 리스너
 */
public class MPlusServletContextListener implements ServletContextListener {

  //-------------------------------------------------------------------------------------------------
  private Logger logger;
  //-------------------------------------------------------------------------------------------------
  /**
   * (non-Javadoc) 
   * @see javax.servlet.ServletContextListener#contextInitialized(javax.servlet.ServletContextEvent)
   */
  public void contextInitialized(ServletContextEvent evt) {
    // Holds both a configuration failure note and the summary, so a failure message shows up in
    // the info report when info is still enabled.
    StringBuilder builder = new StringBuilder(FrameworkConstants.NEW_LINE);
    ServletContext ctx = evt.getServletContext();
    String applicationName = ctx.getContextPath();
    String loggerFileName = "/logback.xml";
    LoggerContext loggerCtx = (LoggerContext) LoggerFactory.getILoggerFactory();
    // 로거컨텍스트 초기화
    loggerCtx.reset();
    JoranConfigurator jc = new JoranConfigurator();
    // Set before doConfigure so the value is already available while the file is parsed.
    loggerCtx.putProperty("application-name", applicationName);
    jc.setContext(loggerCtx);
    try {
      jc.doConfigure(this.getClass().getResourceAsStream(loggerFileName));
      // The logger is fetched only after configuration, so it reflects the newly loaded settings.
      this.logger = LoggerFactory.getLogger(this.getClass());
    } catch (JoranException e) {
      // Still assigned on failure, so the rest of this method and contextDestroyed have a logger
      // to use.
      this.logger = LoggerFactory.getLogger(this.getClass());
      if (logger.isErrorEnabled()) {
        logger.error("로거 설정파일 로드 실패", e);
      }
      builder.append("- logger 설정실패 : ").append(e.getMessage()).append(FrameworkConstants.NEW_LINE);
    }

    // With info disabled, the whole summary is skipped.
    if (!this.logger.isInfoEnabled()) {
      return;
    }
    // dispatcher servlet의 설정파일 구하기
    ServletRegistration registration = ctx.getServletRegistration("spring");
    String contextLocation = registration.getInitParameter("contextConfigLocation");
    String rootRealPath = ctx.getRealPath("/");
    // getRealPath returns null when the path cannot be mapped to the file system, as when running
    // from an unexpanded archive; the classpath root is used instead.
    if (rootRealPath == null) {
      rootRealPath = this.getClass().getResource("/").getPath();
    }

    builder.append("----------------------------------------------------------").append(FrameworkConstants.NEW_LINE);
    // This prints getRealPath("."), while the next line prints the root path resolved above under
    // the label context path.
    builder.append("- real path : ").append(ctx.getRealPath(".")).append(FrameworkConstants.NEW_LINE);
    builder.append("- context path : ").append(rootRealPath).append(FrameworkConstants.NEW_LINE);
    builder.append("- servlet context name : ").append(ctx.getServletContextName()).append(FrameworkConstants.NEW_LINE);
    builder.append("- servlet version : ").append(ctx.getMajorVersion()).append(".").append(ctx.getMinorVersion()).append(FrameworkConstants.NEW_LINE);
    builder.append("- context file : ").append(contextLocation).append(FrameworkConstants.NEW_LINE);
    // Joins the context path with the resource name, e.g. context path "/shop" gives
    // "/shop/logback.xml"; the file itself was read from the classpath.
    builder.append("- logger file : ").append(applicationName).append(loggerFileName).append(FrameworkConstants.NEW_LINE);
    builder.append("----------------------------------------------------------").append(FrameworkConstants.NEW_LINE);
    logger.info(builder.toString());

  }
  //-------------------------------------------------------------------------------------------------
  /**
   * (non-Javadoc) 
   * @see javax.servlet.ServletContextListener#contextDestroyed(javax.servlet.ServletContextEvent)
   */
  public void contextDestroyed(ServletContextEvent evt) {

    // JDBC 드라이버 등록 해제
    Enumeration<Driver> drivers = DriverManager.getDrivers();
    // Every driver in the enumeration is deregistered; a failure is logged and the loop moves on
    // to the next driver.
    while (drivers.hasMoreElements()) {
      Driver driver = drivers.nextElement();
      try {
        DriverManager.deregisterDriver(driver);
        if (this.logger.isInfoEnabled()) {
          this.logger.info("# deregister JDBC driver : " + driver);
        }
      } catch (SQLException ex) {
        if (this.logger.isErrorEnabled()) {
          this.logger.error("# error deregistering JDBC driver : " + driver, ex);
        }
      }
    }

  }
  //-------------------------------------------------------------------------------------------------
}
