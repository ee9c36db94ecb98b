/*
 * Holds one day's message send totals from the statistics table: the day, a total count and a
 * success count.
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
 * 1. 개요 : 메시지 발송결과 일별 통계 DAO
 * </pre>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AggMsgSendResultLog {

	/**
	 * These Long wrappers can hold null, which a primitive long could not.
	 */
	private Long aggSeq;

	/**
	 * Jackson reads and writes this date through DateSerializer and DateDeserializer.
	 */
	@JsonSerialize(using = DateSerializer.class)
	@JsonDeserialize(using = DateDeserializer.class)
	private Date aggDt;

	private Long totalCnt;

	/**
	 * Stored beside totalCnt as a count of its own; this class computes nothing from the pair.
	 */
	private Long successCnt;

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

	public Long getTotalCnt() {
		return totalCnt;
	}

	public void setTotalCnt(Long totalCnt) {
		this.totalCnt = totalCnt;
	}

	public Long getSuccessCnt() {
		return successCnt;
	}

	public void setSuccessCnt(Long successCnt) {
		this.successCnt = successCnt;
	}
}
