/*
 * Carries transaction input data as fields, each annotated with a TlvTag number, with one plain
 * setter and one getter per field. The setters come before the getters, and none of them validates
 * or copies its argument. Byte arrays are therefore shared with the caller, and a field that is
 * never set stays null, or 0 for the primitive status.
 */
package com.newland.mtype.module.common.emv;

public class EmvTxnData extends EmvTlvBase {

	/**
	 * Tags here are written in lower-case hex; Java reads 0xdf7a and 0xDF7A as the same int, so
	 * these compare equal to the upper-case tags in the other classes.
	 */
	@TlvTag(tag = 0xdf7a)
	private byte[] encryptedPin;

	/**
	 * pinTryLimit is a boxed Integer on tag 0x9f35, while EmvTransData puts the same tag number on
	 * its String terminalType.
	 */
	@TlvTag(tag = 0x9f35)
	private Integer pinTryLimit;

	@TlvTag(tag = 0x9f33)
	private byte[] tvrData;

	@TlvTag(tag = 0x9f40)
	private byte[] cvmData;

	@TlvTag(tag = 0x9f1a)
	private byte[] cardSequence;

	@TlvTag(tag = 0x9f4e)
	private String extraInfo;

	/**
	 * A primitive byte, so getStatus returns 0 when setStatus was never called, and callers can't
	 * tell unset from a set 0.
	 */
	@TlvTag(tag = 0xdf01)
	private byte status;

	@TlvTag(tag = 0x9f01)
	private String txnType;

	@TlvTag(tag = 0xdf40)
	private byte[] signData;

	@TlvTag(tag = 0x9f1e)
	private String reserveField;

	@TlvTag(tag = 0x9f15)
	private String terminalSerial;

	@TlvTag(tag = 0x9f16)
	private String terminalVersion;

	/**
	 * counterValue and pinTryLimit are boxed, so unset reads come back null, and unboxing that
	 * null into an int throws NullPointerException.
	 */
	@TlvTag(tag = 0x9f39)
	private Integer counterValue;

	@TlvTag(tag = 0xdf45)
	private byte[] randomNo;

	@TlvTag(tag = 0x9f1c)
	private String dateTime;

	@TlvTag(tag = 0x9f3c)
	private String operatorId;

	@TlvTag(tag = 0x9f3d)
	private String operatorPwd;

	/**
	 * batchNo carries tag 0x5f2a, the number EmvTransData gives to issuerCountry.
	 */
	@TlvTag(tag = 0x5f2a)
	private String batchNo;

	@TlvTag(tag = 0x5f36)
	private String traceNo;
	
	public byte[] getEncryptedPin() {
		return encryptedPin;
	}

	/**
	 * Each setter overwrites the previous value: calling it twice keeps only the last argument,
	 * and passing null clears the field.
	 */
	public void setTxnType(String txnType) {
		this.txnType = txnType;
	}

	public void setCvmData(byte[] cvmData) {
		this.cvmData = cvmData;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	public void setRandomNo(byte[] randomNo) {
		this.randomNo = randomNo;
	}

	public void setSignData(byte[] signData) {
		this.signData = signData;
	}

	public void setReserveField(String reserveField) {
		this.reserveField = reserveField;
	}

	public void setTerminalSerial(String terminalSerial) {
		this.terminalSerial = terminalSerial;
	}

	public void setTerminalVersion(String terminalVersion) {
		this.terminalVersion = terminalVersion;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setCounterValue(Integer counterValue) {
		this.counterValue = counterValue;
	}

	public void setTvrData(byte[] tvrData) {
		this.tvrData = tvrData;
	}

	public void setCardSequence(byte[] cardSequence) {
		this.cardSequence = cardSequence;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setPinTryLimit(Integer pinTryLimit) {
		this.pinTryLimit = pinTryLimit;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	public void setOperatorPwd(String operatorPwd) {
		this.operatorPwd = operatorPwd;
	}

	public void setEncryptedPin(byte[] encryptedPin) {
		this.encryptedPin = encryptedPin;
	}

	public String getTxnType() {
		return txnType;
	}

	public byte[] getCvmData() {
		return cvmData;
	}

	public byte getStatus() {
		return status;
	}

	public byte[] getRandomNo() {
		return randomNo;
	}

	public byte[] getSignData() {
		return signData;
	}

	public String getReserveField() {
		return reserveField;
	}

	public String getTerminalSerial() {
		return terminalSerial;
	}

	public String getTerminalVersion() {
		return terminalVersion;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public Integer getCounterValue() {
		return counterValue;
	}

	public byte[] getTvrData() {
		return tvrData;
	}

	public byte[] getCardSequence() {
		return cardSequence;
	}

	public String getDateTime() {
		return dateTime;
	}

	public Integer getPinTryLimit() {
		return pinTryLimit;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public String getTraceNo() {
		return traceNo;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public String getOperatorPwd() {
		return operatorPwd;
	}
}
