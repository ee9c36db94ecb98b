/*
 * Mutable holder for one receiver's delivery result, with plain getters and setters and no logic.
 */
package com.lorsatix.mplus.framework.service.admin.push.repository.dao;

public class DetailMsg {
	
	/**
	 * contentsSeq and receiverId match the two columns the detail query filters on, so every row
	 * from that query shares the same pair.
	 */
	private Long contentsSeq;
	private String receiverId;
	private String deviceTokenId;
	private String platformType;
	/**
	 * sendDt is held as a String, not a Date, so callers get whatever text the row mapping
	 * supplies.
	 */
	private String sendDt;
	/**
	 * successYn and errorType keep the raw column strings without validation.
	 */
	private String successYn;
	private String errorType;

	public Long getContentsSeq() {
		return contentsSeq;
	}
	public void setContentsSeq(Long contentsSeq) {
		this.contentsSeq = contentsSeq;
	}
	public String getReceiverId() {
		return receiverId;
	}
	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}
	public String getDeviceTokenId() {
		return deviceTokenId;
	}
	public void setDeviceTokenId(String deviceTokenId) {
		this.deviceTokenId = deviceTokenId;
	}
	public String getPlatformType() {
		return platformType;
	}
	public void setPlatformType(String platformType) {
		this.platformType = platformType;
	}
	public String getSendDt() {
		return sendDt;
	}
	public void setSendDt(String sendDt) {
		this.sendDt = sendDt;
	}
	public String getSuccessYn() {
		return successYn;
	}
	public void setSuccessYn(String successYn) {
		this.successYn = successYn;
	}
	public String getErrorType() {
		return errorType;
	}
	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}
}
