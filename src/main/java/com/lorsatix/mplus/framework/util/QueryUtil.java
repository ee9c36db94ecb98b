package com.lorsatix.mplus.framework.util;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.util.StringUtils;

/**
 * 동적 질의문 작성 유틸리티
 */
public class QueryUtil {

	/**
	 * True when params is null, has no value under name, or the value is null or blank text.
	 */
	public static boolean isBlank(SqlParameterSource params, String name) {
		if (params == null || !params.hasValue(name)) {
			return true;
		}
		Object value = params.getValue(name);
		return value == null || !StringUtils.hasText(value.toString());
	}
}
