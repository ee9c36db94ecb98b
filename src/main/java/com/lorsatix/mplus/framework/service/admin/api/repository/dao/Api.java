/*
 * Data holder for one API definition: its request URL and HTTP method, target, query text, result
 * type, category link and audit fields, plus the request params and headers that belong to it.
 * Each String setter and the URL/method constructor trim non-null input and keep null as null, so
 * text set through them has no leading or trailing blanks. Jackson skips unknown JSON properties
 * when building one. Only the no-argument constructor creates the two lists; the other
 * constructors leave them null until a setter fills them.
 */
package com.lorsatix.mplus.framework.service.admin.api.repository.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@JsonIgnoreProperties( ignoreUnknown=true )
public class Api {

	/**
	 * Key that ReqParam.apiSeq and WsHeader.apiSeq point back to, and the value ReqParamRepository
	 * and WsHeaderRepository list and delete by.
	 */
	private Long apiSeq;
	private String apiName;
	private String apiType;
	private String dataSourceName;
	private String apiDesc;
	private String httpMethodType;
	private String targetName;
	private String queryMsg;
	private String resultType;

	private String reqUrlAddr;
	
	private Long catSeq; // Category.catSeq
	private String catName;
	/**
	 * Full category path in the form built by ApiRepository.updateByCategory (parent path + path
	 * name + "/"), which findByUrl pairs with reqUrlAddr to locate an Api.
	 */
	private String catPathName;
	
	/**
	 * Child params of this Api; each entry's apiSeq is expected to match this apiSeq.
	 */
	private List<ReqParam> reqParams;
	
	private String targetUrlAddr;
	
	private List<WsHeader> wsHeaders;
	
	private Date createDt;
	private String createId;
	private Date updateDt;
	private String updateId;
	
	private String resSampleCl;
	
	
	/**
	 * Starts both lists empty so callers can add to them at once.
	 */
	public Api() {
		this.reqParams = new ArrayList<ReqParam>();
		this.wsHeaders = new ArrayList<WsHeader>();
	}
	
	/**
	 * Leaves reqParams and wsHeaders null, so code that reads them from an object built this way
	 * must check for null before iterating.
	 */
	public Api( Long apiSeq ) {
		this.apiSeq = apiSeq;
	}

	public Api( Long apiSeq, Long catSeq ) {
		this.apiSeq = apiSeq;
		this.catSeq = catSeq;
	}
	
	/**
	 * Trims both values the same way the matching setters do, so " /orders " is stored as
	 * "/orders" and null stays null.
	 */
	public Api( String reqUrlAddr, String httpMethodType ) {
		if( reqUrlAddr != null )
			reqUrlAddr = reqUrlAddr.trim();
		if( httpMethodType != null )
			httpMethodType = httpMethodType.trim();
		this.reqUrlAddr = reqUrlAddr;
		this.httpMethodType = httpMethodType;
	}

	public Long getApiSeq() {
		return this.apiSeq;
	}

	public void setApiSeq( Long apiSeq ) {
		this.apiSeq = apiSeq;
	}

	public String getApiName() {
		return this.apiName;
	}

	public void setApiName( String apiName ) {
		// As in every String setter here, "  name " is stored as "name", while an all-blank value
		// becomes an empty string rather than null.
		if( apiName != null )
			apiName = apiName.trim();
		this.apiName = apiName;
	}

	public String getApiType() {
		return this.apiType;
	}

	public void setApiType( String apiType ) {
		if( apiType != null )
			apiType = apiType.trim();
		this.apiType = apiType;
	}

	public String getDataSourceName() {
		return this.dataSourceName;
	}

	public void setDataSourceName( String dataSourceName ) {
		if( dataSourceName != null )
			dataSourceName = dataSourceName.trim();
		this.dataSourceName = dataSourceName;
	}

	public String getApiDesc() {
		return this.apiDesc;
	}

	public void setApiDesc( String apiDesc ) {
		if( apiDesc != null )
			apiDesc = apiDesc.trim();
		this.apiDesc = apiDesc;
	}

	public String getHttpMethodType() {
		return this.httpMethodType;
	}

	public void setHttpMethodType( String httpMethodType ) {
		if( httpMethodType != null )
			httpMethodType = httpMethodType.trim();
		this.httpMethodType = httpMethodType;
	}

	public String getTargetName() {
		return this.targetName;
	}

	public void setTargetName( String targetName ) {
		if( targetName != null )
			targetName = targetName.trim();
		this.targetName = targetName;
	}

	public String getQueryMsg() {
		return this.queryMsg;
	}

	public void setQueryMsg( String queryMsg ) {
		if( queryMsg != null )
			queryMsg = queryMsg.trim();
		this.queryMsg = queryMsg;
	}

	public String getResultType() {
		return this.resultType;
	}

	public void setResultType( String resultType ) {
		if( resultType != null )
			resultType = resultType.trim();
		this.resultType = resultType;
	}

	public String getReqUrlAddr() {
		return this.reqUrlAddr;
	}

	public void setReqUrlAddr( String reqUrlAddr ) {
		if( reqUrlAddr != null )
			reqUrlAddr = reqUrlAddr.trim();
		this.reqUrlAddr = reqUrlAddr;
	}

	public Long getCatSeq() {
		return this.catSeq;
	}

	public void setCatSeq( Long catSeq ) {
		this.catSeq = catSeq;
	}

	public String getCatName() {
		return this.catName;
	}

	public void setCatName( String catName ) {
		if( catName != null )
			catName = catName.trim();
		this.catName = catName;
	}

	public String getCatPathName() {
		return this.catPathName;
	}

	public void setCatPathName( String catPathName ) {
		if( catPathName != null )
			catPathName = catPathName.trim();
		this.catPathName = catPathName;
	}

	/**
	 * Returns the held list itself, so a caller that adds to it changes this Api.
	 */
	public List<ReqParam> getReqParams() {
		return this.reqParams;
	}

	/**
	 * Stores the given reference as it is, null included, without copying it.
	 */
	public void setReqParams( List<ReqParam> reqParams ) {
		this.reqParams = reqParams;
	}

	public String getTargetUrlAddr() {
		return this.targetUrlAddr;
	}

	public void setTargetUrlAddr( String targetUrlAddr ) {
		if( targetUrlAddr != null )
			targetUrlAddr = targetUrlAddr.trim();
		this.targetUrlAddr = targetUrlAddr;
	}

	public List<WsHeader> getWsHeaders() {
		return this.wsHeaders;
	}

	public void setWsHeaders( List<WsHeader> wsHeaders ) {
		this.wsHeaders = wsHeaders;
	}

	public Date getCreateDt() {
		return this.createDt;
	}

	public void setCreateDt( Date createDt ) {
		this.createDt = createDt;
	}

	public String getCreateId() {
		return this.createId;
	}

	public void setCreateId( String createId ) {
		if( createId != null )
			createId = createId.trim();
		this.createId = createId;
	}

	public Date getUpdateDt() {
		return this.updateDt;
	}

	public void setUpdateDt( Date updateDt ) {
		this.updateDt = updateDt;
	}

	public String getUpdateId() {
		return this.updateId;
	}

	public void setUpdateId( String updateId ) {
		if( updateId != null )
			updateId = updateId.trim();
		this.updateId = updateId;
	}
	
	public String getResSampleCl() {
		return this.resSampleCl;
	}
	
	public void setResSampleCl( String resSampleCl ) {
		if( resSampleCl != null )
			resSampleCl = resSampleCl.trim();
		this.resSampleCl = resSampleCl;
	}

}
