/*
 * Links a user ID to medical card IDs along with certificate and status fields, extending BaseDTO
 * like the other DTOs. The setters store values unchanged, so null IDs are allowed and no rule
 * ties medicalCardId to currMedicalCardId.
 */
package com.taltalio.healthlinyi.home.bean;

import com.taltalio.healthlinyi.base.bean.BaseDTO;

public class UserCardLinkDTO extends BaseDTO {

	/**
	 * A fixed serial version means the serialization check uses this value instead of one computed
	 * from the class; changing it stops older serialized instances from loading.
	 */
	private static final long serialVersionUID = 7802439891381978942L;

	// 用户ID
	private Long userId;
	//就诊卡号
	private Long medicalCardId;
    /**
     * A boxed Long, so an unset ID reads as null rather than zero.
     */
    private Long currMedicalCardId;
    //默认卡
    private String defaultCard;
	// 证书号
	private String certId;
	// 证书等级
	private String certLevel;
	// 状态
	private String status;

	public String getCertId() {
		return certId;
	}

	public String getCertLevel() {
		return certLevel;
	}

	public Long getCurrMedicalCardId() {
		return currMedicalCardId;
	}

	public String getDefaultCard() {
		return defaultCard;
	}

	public Long getMedicalCardId() {
		return medicalCardId;
	}

	public String getStatus() {
		return status;
	}

	public Long getUserId() {
		return userId;
	}

	public void setCertId(String certId) {
		this.certId = certId;
	}

	public void setCertLevel(String certLevel) {
		this.certLevel = certLevel;
	}

	public void setCurrMedicalCardId(Long currMedicalCardId) {
		this.currMedicalCardId = currMedicalCardId;
	}

	public void setDefaultCard(String defaultCard) {
		this.defaultCard = defaultCard;
	}

	public void setMedicalCardId(Long medicalCardId) {
		this.medicalCardId = medicalCardId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
