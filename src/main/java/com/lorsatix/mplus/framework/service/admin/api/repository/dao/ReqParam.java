/*
 * Data holder for one request parameter of an Api, giving its name, data type, description and
 * sample value. ReqParamRepository lists and deletes these by apiSeq, and Api.reqParams holds
 * them. Each String setter trims non-null input and keeps null, so " id " is stored as "id".
 * Jackson skips unknown JSON properties.
 */
package com.lorsatix.mplus.framework.service.admin.api.repository.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties( ignoreUnknown=true )
public class ReqParam {
	
	private Long paramSeq;
	/**
	 * Points back to Api.apiSeq; all params of one Api share this value, which deleteByApiSeq
	 * relies on to remove them together.
	 */
	private Long apiSeq;
	private String paramName;
	private String dataType;
	private String paramDesc;
	private String sampleValue;
	
	
	public ReqParam() {
	}
	
	public ReqParam( Long paramSeq ) {
		this.paramSeq = paramSeq;
	}
	
	/**
	 * Sets both keys at once, for a param already tied to a known Api.
	 */
	public ReqParam( Long paramSeq, Long apiSeq ) {
		this.paramSeq = paramSeq;
		this.apiSeq = apiSeq;
	}

	public Long getParamSeq() {
		return this.paramSeq;
	}

	public void setParamSeq( Long paramSeq ) {
		this.paramSeq = paramSeq;
	}

	public Long getApiSeq() {
		return this.apiSeq;
	}

	public void setApiSeq( Long apiSeq ) {
		this.apiSeq = apiSeq;
	}

	public String getParamName() {
		return this.paramName;
	}

	public void setParamName( String paramName ) {
		if( paramName != null )
			paramName = paramName.trim();
		this.paramName = paramName;
	}

	public String getDataType() {
		return this.dataType;
	}

	public void setDataType( String dataType ) {
		if( dataType != null )
			dataType = dataType.trim();
		this.dataType = dataType;
	}

	public String getParamDesc() {
		return this.paramDesc;
	}

	public void setParamDesc( String paramDesc ) {
		if( paramDesc != null )
			paramDesc = paramDesc.trim();
		this.paramDesc = paramDesc;
	}

	public String getSampleValue() {
		return this.sampleValue;
	}

	public void setSampleValue( String sampleValue ) {
		if( sampleValue != null )
			sampleValue = sampleValue.trim();
		this.sampleValue = sampleValue;
	}
	
}
