/*
 * Holds one per-menu access statistic: the day, the menu's id and name, the request URI and a hit
 * count.
 */
package com.lorsatix.mplus.framework.service.admin.agg.repository.dao;

import com.lorsatix.mplus.framework.util.DateDeserializer;
import com.lorsatix.mplus.framework.util.DateSerializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

/**
 * <pre>
 * 1. 개요 : 메뉴별 접속 통계 DAO
 * </pre>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AggMenu {

	/**
	 * JSON carries this key as accessSeq, not the aggSeq used by the other statistics rows.
	 */
	private Long accessSeq;

	/**
	 * Serialized and parsed by the project's DateSerializer and DateDeserializer, not by Jackson's
	 * default date handling.
	 */
	@JsonSerialize(using = DateSerializer.class)
	@JsonDeserialize(using = DateDeserializer.class)
	private Date aggDt;

	private String menuId;

	/**
	 * Stored on the row beside menuId, so showing a row needs no separate menu lookup.
	 */
	private String menuName;

	private String reqUriAddr;

	/**
	 * A boxed Long, so it can be null when a row is built without a count.
	 */
	private Long hitCnt;

	public Long getAccessSeq() {
		return accessSeq;
	}

	public void setAccessSeq(Long accessSeq) {
		this.accessSeq = accessSeq;
	}

	public Date getAggDt() {
		return aggDt;
	}

	public void setAggDt(Date aggDt) {
		this.aggDt = aggDt;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getReqUriAddr() {
		return reqUriAddr;
	}

	public void setReqUriAddr(String reqUriAddr) {
		this.reqUriAddr = reqUriAddr;
	}

	public Long getHitCnt() {
		return hitCnt;
	}

	public void setHitCnt(Long hitCnt) {
		this.hitCnt = hitCnt;
	}
}
