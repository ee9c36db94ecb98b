/*
 * Data holder for one node in a category tree. parentCatSeq names another Category, pathName is
 * this node's own segment and parentPath is the path above it. ApiRepository.updateByCategory
 * joins the last two into the catPathName it writes. Each String setter trims non-null input and
 * keeps null, and Jackson skips unknown JSON properties.
 */
package com.lorsatix.mplus.framework.service.admin.api.repository.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

@JsonIgnoreProperties( ignoreUnknown=true )
public class Category {

	private Long catSeq;
	private String catName;
	private String catDesc;
	private Long parentCatSeq; 	// self ref
	
	private String pathName;
	private Date createDt;
	private String createId;
	private Date updateDt;
	private String updateId;
	
	
	/**
	 * Both counts start at -1, not 0 or null, so a reader can tell a count that was never filled
	 * in from a real count of zero.
	 */
	private Long apiCount = -1L;
	private Long childCount = -1L;
	
	
	/**
	 * Must end with "/" for updateByCategory to produce a well-formed path, e.g. "/a/" + "b" + "/"
	 * gives "/a/b/".
	 */
	private String parentPath;

	
	
	public Category() {
	}
	
	public Category( Long catSeq ) {
		this.catSeq = catSeq;
	}

	/**
	 * Links this node to its parent; a null parentCatSeq leaves it without a parent.
	 */
	public Category( Long catSeq, Long parentCatSeq ) {
		this.catSeq = catSeq;
		this.parentCatSeq = parentCatSeq;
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

	public String getCatDesc() {
		return this.catDesc;
	}

	public void setCatDesc( String catDesc ) {
		if( catDesc != null )
			catDesc = catDesc.trim();
		this.catDesc = catDesc;
	}

	public Long getParentCatSeq() {
		return this.parentCatSeq;
	}

	public void setParentCatSeq( Long parentCatSeq ) {
		this.parentCatSeq = parentCatSeq;
	}

	public String getPathName() {
		return this.pathName;
	}

	public void setPathName( String pathName ) {
		if( pathName != null )
			pathName = pathName.trim();
		this.pathName = pathName;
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

	public Long getApiCount() {
		return this.apiCount;
	}

	public void setApiCount( Long apiCount ) {
		this.apiCount = apiCount;
	}

	public Long getChildCount() {
		return this.childCount;
	}

	public void setChildCount( Long childCount ) {
		this.childCount = childCount;
	}

	public String getParentPath() {
		return this.parentPath;
	}

	public void setParentPath( String parentPath ) {
		if( parentPath != null )
			parentPath = parentPath.trim();
		this.parentPath = parentPath;
	}

	
	
}
