/*
 * Holds one service domain: its code, a hospital name and the parts of its start URL. The
 * constructor builds linkUrl once from domain, contextName and startPage, and a null contextName
 * becomes an empty string. The setters do not rebuild linkUrl, so it keeps the constructor's
 * values.
 */
package com.lorsatix.mplus.framework.template;

import com.lorsatix.mplus.framework.FrameworkConstants;

public class MPlusServiceDomain {

	private String code;
	private String hospitalName;
	private String domain;
	private String contextName;
	private String startPage;
	private String linkUrl;

	public MPlusServiceDomain(String code, String hospitalName, String domain,
			String contextName, String startPage) {
		this.code = code;
		this.hospitalName = hospitalName;
		this.domain = domain;
		if (contextName == null)
			contextName = "";
		this.contextName = contextName;
		this.startPage = startPage;
		// Example: domain "d", contextName "/c", startPage "/p" give "d/c/p", and a null
		// contextName gives "d/p". A null domain or startPage adds the text "null".
		this.linkUrl = this.domain + this.contextName + this.startPage;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Bean tools read this accessor pair as property hosptialName, as spelled.
	 */
	public String getHosptialName() {
		return hospitalName;
	}

	public void setHosptialName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getContextName() {
		return contextName;
	}

	public void setContextName(String contextName) {
		this.contextName = contextName;
	}

	public String getStartPage() {
		return startPage;
	}

	public void setStartPage(String startPage) {
		this.startPage = startPage;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	@Override
	public String toString() {
		// Starts with a line break, then writes one "- name : value" line for each field.
		StringBuilder sb = new StringBuilder(FrameworkConstants.NEW_LINE);
		sb.append("- code : ").append(code).append(FrameworkConstants.NEW_LINE);
		sb.append("- hospitalName : ").append(hospitalName).append(
				FrameworkConstants.NEW_LINE);
		sb.append("- domain : ").append(domain).append(
				FrameworkConstants.NEW_LINE);
		sb.append("- contextName : ").append(contextName).append(
				FrameworkConstants.NEW_LINE);
		sb.append("- startPage : ").append(startPage).append(
				FrameworkConstants.NEW_LINE);
		sb.append("- linkUrl : ").append(linkUrl).append(
				FrameworkConstants.NEW_LINE);
		return sb.toString();
	}
}
