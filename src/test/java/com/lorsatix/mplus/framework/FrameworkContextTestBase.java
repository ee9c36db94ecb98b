package com.lorsatix.mplus.framework;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Starts the framework context once for all test classes, on the H2 Oracle stand-in.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = "classpath:test-context.xml")
public abstract class FrameworkContextTestBase {

	protected JdbcTemplate db;

	/**
	 * Plain JDBC, only for rows that no framework query writes.
	 */
	@Autowired
	public void setDataSource(DataSource dataSource) {
		this.db = new JdbcTemplate(dataSource);
	}

	/**
	 * Paging parameters as the admin pages send them.
	 */
	protected Map<String, Object> page(int skip, int pageSize) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("skip", skip);
		params.put("pageSize", pageSize);
		return params;
	}
}
