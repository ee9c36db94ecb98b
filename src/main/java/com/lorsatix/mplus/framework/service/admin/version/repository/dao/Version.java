/*
 * Carries one mobile app version entry between storage and JSON: platform type, cert type, app
 * name, an order number and a market URL. Unknown JSON properties are ignored on read.
 */
package com.lorsatix.mplus.framework.service.admin.version.repository.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <pre>
 * 1. 개요 : 모바일앱 버전 DAO
 * </pre>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Version {

	private String platformType;

	private String certType;

	private String appName;

	/**
	 * Boxed Integer, so an absent value stays null rather than becoming 0.
	 */
	private Integer versionOrder;

	private String marketUrl;

	public String getPlatformType() {
		return platformType;
	}

	public void setPlatformType(String platformType) {
		this.platformType = platformType;
	}

	public String getCertType() {
		return certType;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public Integer getVersionOrder() {
		return versionOrder;
	}

	public void setVersionOrder(Integer versionOrder) {
		this.versionOrder = versionOrder;
	}

	public String getMarketUrl() {
		return marketUrl;
	}

	public void setMarketUrl(String marketUrl) {
		this.marketUrl = marketUrl;
	}
}
