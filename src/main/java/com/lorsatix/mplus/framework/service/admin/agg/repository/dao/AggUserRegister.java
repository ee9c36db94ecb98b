/*
 * Holds one day's registration count for the daily subscriber statistics; aggregateByDate returns
 * rows of this type.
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
 * 1. 개요 : 일별 가입자 통계 DAO
 * </pre>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AggUserRegister {

	/**
	 * JSON names this key regSeq, not the aggSeq of most other statistics rows.
	 */
	private Long regSeq;

	/**
	 * Converted to and from JSON through DateSerializer and DateDeserializer.
	 */
	@JsonSerialize(using = DateSerializer.class)
	@JsonDeserialize(using = DateDeserializer.class)
	private Date aggDt;

	/**
	 * The number of registrations counted for aggDt.
	 */
	private Long regCnt;

	public Long getRegSeq() {
		return regSeq;
	}

	public void setRegSeq(Long regSeq) {
		this.regSeq = regSeq;
	}

	public Date getAggDt() {
		return aggDt;
	}

	public void setAggDt(Date aggDt) {
		this.aggDt = aggDt;
	}

	public Long getRegCnt() {
		return regCnt;
	}

	public void setRegCnt(Long regCnt) {
		this.regCnt = regCnt;
	}
}
