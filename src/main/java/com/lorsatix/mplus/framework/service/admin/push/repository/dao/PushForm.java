/*
 * Push form entity whose String setters trim leading and trailing whitespace before storing, while
 * a null passes through unchanged. Its fields mirror the columns PushFormMPlusQuery selects.
 * menuName is filled only by the list query, through its join to MP_MENU.
 */
package com.lorsatix.mplus.framework.service.admin.push.repository.dao;

import com.lorsatix.mplus.framework.util.DateDeserializer;
import com.lorsatix.mplus.framework.util.DateSerializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

public class PushForm {
	
	private String formId;
	private String formType;
	private String useYn;
	private String menuId;
	private String includeNameYn;
	private String menuName;
	private String formDesc;

	
	/**
	 * regDt goes through DateSerializer and DateDeserializer for JSON. The insert query takes
	 * REG_DT from SYSDATE, so a value set here is not written on insert.
	 */
	@JsonSerialize(using=DateSerializer.class)
	@JsonDeserialize(using=DateDeserializer.class)
	private Date regDt;
	
	public String getFormId() {
		return formId;
	}
	public void setFormId(String formId) {
		// Example: " F01 " is stored as "F01", and an all-space string becomes "" rather than
		// null; the other String setters behave the same way.
		if (formId != null) {
			formId = formId.trim();
		}
		this.formId = formId;
	}
	public String getFormType() {
		return formType;
	}
	public void setFormType(String formType) {
		if (formType != null) {
			formType = formType.trim();
		}
		this.formType = formType;
	}
	public String getUseYn() {
		return useYn;
	}
	public void setUseYn(String useYn) {
		if (useYn != null) {
			useYn = useYn.trim();
		}
		this.useYn = useYn;
	}
	public String getMenuId() {
		return menuId;
	}
	public void setMenuId(String menuId) {
		if (menuId != null) {
			menuId = menuId.trim();
		}
		this.menuId = menuId;
	}
	public String getIncludeNameYn() {
		return includeNameYn;
	}
	public void setIncludeNameYn(String includeNameYn) {
		if (includeNameYn != null) {
			includeNameYn = includeNameYn.trim();
		}
		this.includeNameYn = includeNameYn;
	}
	public String getMenuName() {
		return menuName;
	}
	public void setMenuName(String menuName) {
		if (menuName != null) {
			menuName = menuName.trim();
		}
		this.menuName = menuName;
	}
	public String getFormDesc() {
		return formDesc;
	}
	public void setFormDesc(String formDesc) {
		if (formDesc != null) {
			formDesc = formDesc.trim();
		}
		this.formDesc = formDesc;
	}
	public Date getRegDt() {
		return regDt;
	}
	/**
	 * Unlike the String setters, regDt is stored exactly as given.
	 */
	public void setRegDt(Date regDt) {
		this.regDt = regDt;
	}

	
}
