/*
 * Data holder for one header name and value that belongs to an Api. WsHeaderRepository lists and
 * deletes these by apiSeq, and Api.wsHeaders holds them. Each String setter trims non-null input
 * and keeps null. Jackson skips unknown JSON properties.
 */
package com.lorsatix.mplus.framework.service.admin.api.repository.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties( ignoreUnknown=true )
public class WsHeader {
	
	private Long headerSeq;
	/**
	 * Points back to Api.apiSeq, shared by every header of that Api.
	 */
	private Long apiSeq;
	private String headerName;
	private String headerValue;
	
	
	public WsHeader() {
	}
	
	public WsHeader( Long headerSeq ) {
		this.headerSeq = headerSeq;
	}
	
	public WsHeader( Long headerSeq, Long apiSeq ) {
		this.headerSeq = headerSeq;
		this.apiSeq = apiSeq;
	}

	public Long getHeaderSeq() {
		return this.headerSeq;
	}

	public void setHeaderSeq( Long headerSeq ) {
		this.headerSeq = headerSeq;
	}

	public Long getApiSeq() {
		return this.apiSeq;
	}

	public void setApiSeq( Long apiSeq ) {
		this.apiSeq = apiSeq;
	}

	public String getHeaderName() {
		return this.headerName;
	}

	public void setHeaderName( String headerName ) {
		if( headerName != null )
			headerName = headerName.trim();
		this.headerName = headerName;
	}

	public String getHeaderValue() {
		return this.headerValue;
	}

	/**
	 * Trimming also strips blanks a header value may have carried at its ends.
	 */
	public void setHeaderValue( String headerValue ) {
		if( headerValue != null )
			headerValue = headerValue.trim();
		this.headerValue = headerValue;
	}

}
