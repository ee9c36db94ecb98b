/*
 * Describes one named parameter of a menu: its data type, value and description.
 */
package com.lorsatix.mplus.framework.service.admin.menu.repository.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <pre>
 * 1. 개요 : 메뉴 파라미터 DAO
 * </pre>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MenuParam {

	/**
	 * The row key, apart from menuId and paramName.
	 */
	private Long menuParamSeq;

	private String menuId;

	/**
	 * The name under which the parameter is known for its menu; this class does not stop two rows
	 * of one menu from using the same name.
	 */
	private String paramName;

	/**
	 * A string label. paramValue stays a string whatever type this names, and this class converts
	 * nothing.
	 */
	private String dataType;

	private String paramValue;

	private String paramDesc;

	public Long getMenuParamSeq() {
		return menuParamSeq;
	}

	public void setMenuParamSeq(Long menuParamSeq) {
		this.menuParamSeq = menuParamSeq;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getParamValue() {
		return paramValue;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}

	public String getParamDesc() {
		return paramDesc;
	}

	public void setParamDesc(String paramDesc) {
		this.paramDesc = paramDesc;
	}
}
