/*
 * Holds one row of MP_AGG_EVENT_LOG: one event's hit count for one day. findEventByDate fills
 * aggDt, eventName and hitCnt and leaves aggSeq unset.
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
 * 1. 개요 : 이벤트 일별 통계 DAO
 * </pre>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AggEventLog {

	/**
	 * The insert SQL draws this key from a database sequence and does not bind it, so it stays
	 * empty when saving.
	 */
	private Long aggSeq;

	@JsonSerialize(using = DateSerializer.class)
	@JsonDeserialize(using = DateDeserializer.class)
	private Date aggDt;

	/**
	 * Compared exactly with :eventName in findEventByDate, so case and spacing must agree with the
	 * stored names.
	 */
	private String eventName;

	private Long hitCnt;

	public Long getAggSeq() {
		return aggSeq;
	}

	public void setAggSeq(Long aggSeq) {
		this.aggSeq = aggSeq;
	}

	public Date getAggDt() {
		return aggDt;
	}

	public void setAggDt(Date aggDt) {
		this.aggDt = aggDt;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public Long getHitCnt() {
		return hitCnt;
	}

	public void setHitCnt(Long hitCnt) {
		this.hitCnt = hitCnt;
	}
}
