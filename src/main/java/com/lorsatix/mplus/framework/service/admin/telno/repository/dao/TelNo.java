/*
 * Holds one phone-number row of MP_TELNO: a sequence key, building and room descriptions, the
 * number itself and a sort position. Its property names match the named parameters in
 * TelNoMPlusQuery, and its wrapper types let each value stay null.
 */
package com.lorsatix.mplus.framework.service.admin.telno.repository.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Jackson skips JSON properties that have no matching field instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TelNo {
    private Long telnoSeq;
    private String buildingDesc;
    private String roomDesc;
    private String telValue;
    private Integer telnoOrder;
    
	public Long getTelnoSeq() {
		return telnoSeq;
	}
	public String getBuildingDesc() {
		return buildingDesc;
	}
	public String getRoomDesc() {
		return roomDesc;
	}
	public String getTelValue() {
		return telValue;
	}
	public void setTelnoSeq(Long telNoSeq) {
		this.telnoSeq = telNoSeq;
	}
	public void setBuildingDesc(String buildingDesc) {
		this.buildingDesc = buildingDesc;
	}
	public void setRoomDesc(String roomDesc) {
		this.roomDesc = roomDesc;
	}
	public void setTelValue(String telValue) {
		this.telValue = telValue;
	}
	public Integer getTelnoOrder() {
		return telnoOrder;
	}
	public void setTelnoOrder(Integer telnoOrder) {
		this.telnoOrder = telnoOrder;
	}
	
	@Override
	public String toString() {
		return "TelNo [telnoSeq=" + telnoSeq + ", buildingDesc=" + buildingDesc + ", roomDesc=" + roomDesc
				+ ", telValue=" + telValue + ", telnoOrder=" + telnoOrder + "]";
	}
    
}
