/*
 * Links one menu to one authority and carries that authority's name beside its id.
 */
package com.lorsatix.mplus.framework.service.admin.menu.repository.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <pre>
 * 1. 개요 : 메뉴 인가 DAO
 * </pre>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MenuAuth {

	/**
	 * The row key of the link, apart from the menuId and authId pair.
	 */
	private Long menuAuthSeq;

	private String menuId;

	private String authId;

	/**
	 * The name carried with authId for display; this class does not keep the two in step.
	 */
	private String authName;

	public Long getMenuAuthSeq() {
		return menuAuthSeq;
	}

	public void setMenuAuthSeq(Long menuAuthSeq) {
		this.menuAuthSeq = menuAuthSeq;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getAuthId() {
		return authId;
	}

	public void setAuthId(String authId) {
		this.authId = authId;
	}

	public String getAuthName() {
		return authName;
	}

	public void setAuthName(String authName) {
		this.authName = authName;
	}
}
