/*
 * Plain data holder for one agreement entry, with a getter and a setter per field and no logic.
 * The values hold whatever a caller or a JSON mapping sets, unchecked.
 */
package com.lorsatix.mplus.framework.service.admin.agreement.repository.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Jackson skips unknown JSON properties during deserialization instead of failing on them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Agreement {

	/**
	 * The numeric fields use boxed types, so they stay null when unset instead of defaulting to 0
	 * like primitives.
	 */
	private Long agreementSeq;
	private String agreementId;
	private Long versionNumber;
	private Integer agreementOrder;
	private String agreementName;
	private String agreementCl;
	/**
	 * The three Yn fields are plain Strings, and nothing here limits them to any fixed set of
	 * values.
	 */
	private String requiredYn;
	private String enabledYn;
	private String newYn;
	private String typeName;

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public Long getAgreementSeq() {
		return agreementSeq;
	}

	public void setAgreementSeq(Long agreementSeq) {
		this.agreementSeq = agreementSeq;
	}

	public String getAgreementId() {
		return agreementId;
	}

	public void setAgreementId(String agreementId) {
		this.agreementId = agreementId;
	}

	public Long getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(Long versionNumber) {
		this.versionNumber = versionNumber;
	}

	public Integer getAgreementOrder() {
		return agreementOrder;
	}

	public void setAgreementOrder(Integer agreementOrder) {
		this.agreementOrder = agreementOrder;
	}

	public String getAgreementName() {
		return agreementName;
	}

	public void setAgreementName(String agreementName) {
		this.agreementName = agreementName;
	}

	public String getAgreementCl() {
		return agreementCl;
	}

	public void setAgreementCl(String agreementCl) {
		this.agreementCl = agreementCl;
	}

	public String getRequiredYn() {
		return requiredYn;
	}

	public void setRequiredYn(String requiredYn) {
		this.requiredYn = requiredYn;
	}

	public String getEnabledYn() {
		return enabledYn;
	}

	public void setEnabledYn(String enabledYn) {
		this.enabledYn = enabledYn;
	}

	public String getNewYn() {
		return newYn;
	}

	public void setNewYn(String newYn) {
		this.newYn = newYn;
	}
}
