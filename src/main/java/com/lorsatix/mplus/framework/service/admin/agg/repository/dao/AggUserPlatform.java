/*
 * Carries one platform type together with a count, for per-platform totals.
 */
package com.lorsatix.mplus.framework.service.admin.agg.repository.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <pre>
 * 1. 개요 : 플랫폼별 단말 건수 DAO
 * </pre>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AggUserPlatform {

	private String platformType;

	/**
	 * A boxed Long, so the count can be null as well as a number.
	 */
	private Long dataCnt;

	public String getPlatformType() {
		return platformType;
	}

	public void setPlatformType(String platformType) {
		this.platformType = platformType;
	}

	public Long getDataCnt() {
		return dataCnt;
	}

	public void setDataCnt(Long dataCnt) {
		this.dataCnt = dataCnt;
	}
}
