/*
 * Writes one startup report to the info log when the Spring context is refreshed. The report has a
 * line for each DataSource bean with its JDBC URL, product name, version and user. It then adds
 * the ConfigureService's string form and each special page, with its menu ID when one is set.
 * onApplicationEvent gathers these sections into one builder and calls getDataSourceMetaData for
 * each data source, which opens a connection to read the database metadata. The report is produced
 * again on every refresh event the listener receives.
 */
package com.lorsatix.mplus.framework.listener;

import com.lorsatix.mplus.framework.FrameworkConstants;
import com.lorsatix.mplus.framework.service.ConfigureService;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.util.Iterator;
import java.util.Map;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.util.StringUtils;

/** 
 * Spring Context가 로드될때 발생하는 이벤트 리스너 
 */
public class MPlusFrameworkApplicationListener implements ApplicationListener<ContextRefreshedEvent> {
  //-------------------------------------------------------------------------------------------------
  private final static Logger logger = LoggerFactory.getLogger(MPlusFrameworkApplicationListener.class);
  /**
   * Used only for its toString output in the report.
   */
  @Autowired
  private ConfigureService configureService;
  //-------------------------------------------------------------------------------------------------
  /**
   * 이벤트 처리
   */
  @Override
  public void onApplicationEvent(ContextRefreshedEvent event) {

    // Returning early when info logging is off also avoids opening a connection to every data
    // source.
    if (!logger.isInfoEnabled()) {
      // info 로그를 찍을 수 없는 상황이면 로그를 찍지 않음
      return;
    }
    ApplicationContext context = event.getApplicationContext();
    // DataSource 종류 확인
    Map<String, DataSource> dsMap = context.getBeansOfType(DataSource.class);
    Iterator<String> keyIter = dsMap.keySet().iterator();
    String sourceName = null;
    DataSource dataSource = null;
    StringBuilder builder = new StringBuilder(FrameworkConstants.NEW_LINE);
    builder.append("DB -------------------------------------------------------").append(FrameworkConstants.NEW_LINE);
    // One line per data source, in the iteration order of the map returned by getBeansOfType,
    // looked up by its bean name.
    while (keyIter.hasNext()) {
      sourceName = keyIter.next();
      dataSource = (DataSource) context.getBean(sourceName);
      builder.append(this.getDataSourceMetaData(sourceName, dataSource));
    }
    builder.append("Configure -------------------------------------------------------").append(FrameworkConstants.NEW_LINE);
    builder.append(this.configureService.toString()).append(FrameworkConstants.NEW_LINE);
    builder.append("Special Page -------------------------------------------------------").append(FrameworkConstants.NEW_LINE);
    FrameworkConstants.URI_SPECIAL_PAGE[] pages = FrameworkConstants.URI_SPECIAL_PAGE.values();
    // Each special page gets its own line starting with "- ".
    if (pages != null) {
      for (FrameworkConstants.URI_SPECIAL_PAGE page : pages) {
        builder.append("- ").append(page.getPage());
        // Pages without a menu ID show only the page value on their line.
        if (!StringUtils.isEmpty(page.getMenuId())) {
          builder.append(", ").append("menuId").append("=").append(page.getMenuId());
        }
        builder.append(FrameworkConstants.NEW_LINE);
      }
    }
    builder.append(FrameworkConstants.NEW_LINE);
    // The whole report goes out as a single info entry; the builder starts with a line break so
    // the report begins on its own line.
    logger.info(builder.toString());

  }
  //-------------------------------------------------------------------------------------------------
  /**
   * DataSource 메타데이터
   * 
   * @param name DataSource 빈 이름
   * @param dataSource DataSource
   * @return 메타데이터 문자열
   */
  private String getDataSourceMetaData(String name, DataSource dataSource) {
    // Builds one line of the form "- name : url (product, major.minor), user".
    StringBuilder builder = new StringBuilder();
    DatabaseMetaData meta = null;
    builder.append("- ").append(name).append(" : ");
    // try-with-resources closes the borrowed connection after the metadata is read, even when a
    // read throws.
    try (Connection conn = dataSource.getConnection()) {
      meta = conn.getMetaData();
      if (meta == null) {
        // A null metadata object gets a fixed message in place of the details.
        builder.append("메타정보를 얻을 수 없음");
      } else {
        builder.append(meta.getURL()).append(" (").append(meta.getDatabaseProductName()).append(", ");
        builder.append(meta.getDatabaseMajorVersion()).append(".");
        builder.append(meta.getDatabaseMinorVersion()).append("), ");
        builder.append(meta.getUserName());
      }
      builder.append(FrameworkConstants.NEW_LINE);
    } catch (Exception ex) {
      builder.append("정보구하기 실패").append(FrameworkConstants.NEW_LINE);
    }
    return builder.toString();
  }
  //-------------------------------------------------------------------------------------------------  
}
