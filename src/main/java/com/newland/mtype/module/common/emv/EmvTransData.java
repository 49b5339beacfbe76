/*
 * Carries transaction data as fields, each annotated with a TlvTag number and exposed through
 * plain getters and setters that store and return values without checks or copies. Field types
 * vary by tag: byte arrays, Strings, boxed Integers and one primitive byte. Two accessor pairs
 * don't follow their field names: the TxnDate pair works on txnDate2, and the IssuerScript pair
 * works on txnDate.
 */
package com.newland.mtype.module.common.emv;

public class EmvTransData extends EmvTlvBase {

	/**
	 * tagDf32, tagDf33, tagDf34 and tagDf75 keep their raw tag names and have matching accessors;
	 * nothing here interprets their contents.
	 */
	@TlvTag(tag = 0xDF32)
	private byte[] tagDf32;

	@TlvTag(tag = 0xDF33)
	private byte[] tagDf33;

	@TlvTag(tag = 0xDF34)
	private String tagDf34;

	@TlvTag(tag = 0x9F26)
	private byte[] appCryptogram;

	/**
	 * A boxed Integer, so an unset value reads as null rather than 0.
	 */
	@TlvTag(tag = 0xDF75)
	private Integer tagDf75;

	/**
	 * A primitive byte, unlike the Integer fields, so it can't be null: an object whose
	 * cryptogramType was never set returns 0 from getCryptogramType, the same as a set value of 0.
	 */
	@TlvTag(tag = 0x9F27)
	private byte cryptogramType;

	@TlvTag(tag = 0x9F10)
	private byte[] issuerAppData;

	@TlvTag(tag = 0x9F37)
	private byte[] unpredictableNumber;

	@TlvTag(tag = 0x9F36)
	private Integer txnCounter;

	@TlvTag(tag = 0x95)
	private byte[] tvr;

	/**
	 * The field for tag 0x9A; despite its suffix, getTxnDate and setTxnDate read and write this
	 * one.
	 */
	@TlvTag(tag = 0x9A)
	private String txnDate2;

	@TlvTag(tag = 0x9C)
	private Integer transactionType;

	/**
	 * amount and amountOther are Strings with no enforced format or length; the setter keeps
	 * whatever it receives.
	 */
	@TlvTag(tag = 0x9F02)
	private String amount;

	@TlvTag(tag = 0x5F2A)
	private String issuerCountry;

	@TlvTag(tag = 0x82)
	private byte[] appInterchangeProfile;

	@TlvTag(tag = 0x9F1A)
	private String terminalCountryCode;

	@TlvTag(tag = 0x9F03)
	private String amountOther;

	@TlvTag(tag = 0x9F33)
	private byte[] terminalCapabilities;

	@TlvTag(tag = 0x9F34)
	private byte[] cvmResults;

	@TlvTag(tag = 0x9F35)
	private String terminalType;

	/**
	 * Named txnDate and tagged 0x9F1E, but reached only through getIssuerScript and
	 * setIssuerScript.
	 */
	@TlvTag(tag = 0x9F1E)
	private String txnDate;

	@TlvTag(tag = 0x84)
	private byte[] aid;

	@TlvTag(tag = 0x9F09)
	private Integer appVersion;

	@TlvTag(tag = 0x9F41)
	private byte[] sequenceNo;

	/**
	 * hashValue uses 0x9F63 here, while EmvCardData tags its hashValue 0x91, the number this class
	 * gives to issuerAuthData.
	 */
	@TlvTag(tag = 0x9F63)
	private byte[] hashValue;

	@TlvTag(tag = 0x91)
	private byte[] issuerAuthData;

	@TlvTag(tag = 0x71)
	private byte[] issuerCert;

	@TlvTag(tag = 0x72)
	private byte[] icCert;

	public byte[] getTagDf32() {
		return tagDf32;
	}

	public void setTagDf32(byte[] tagDf32) {
		this.tagDf32 = tagDf32;
	}

	public byte[] getTagDf33() {
		return tagDf33;
	}

	public void setTagDf33(byte[] tagDf33) {
		this.tagDf33 = tagDf33;
	}

	public String getTagDf34() {
		return tagDf34;
	}

	public void setTagDf34(String tagDf34) {
		this.tagDf34 = tagDf34;
	}

	public byte[] getAppCryptogram() {
		return appCryptogram;
	}

	public void setAppCryptogram(byte[] appCryptogram) {
		this.appCryptogram = appCryptogram;
	}

	public Integer getTagDf75() {
		return tagDf75;
	}

	public void setTagDf75(Integer tagDf75) {
		this.tagDf75 = tagDf75;
	}

	public byte getCryptogramType() {
		return cryptogramType;
	}

	public void setCryptogramType(byte cryptogramType) {
		this.cryptogramType = cryptogramType;
	}

	/**
	 * Returns the stored array itself, so changes a caller makes to it show up in this object;
	 * every byte-array getter and setter here shares arrays the same way.
	 */
	public byte[] getIssuerAppData() {
		return issuerAppData;
	}

	public void setIssuerAppData(byte[] issuerAppData) {
		this.issuerAppData = issuerAppData;
	}

	public byte[] getUnpredictableNumber() {
		return unpredictableNumber;
	}

	public void setUnpredictableNumber(byte[] unpredictableNumber) {
		this.unpredictableNumber = unpredictableNumber;
	}

	public Integer getTxnCounter() {
		return txnCounter;
	}

	public void setTxnCounter(Integer txnCounter) {
		this.txnCounter = txnCounter;
	}

	public byte[] getTvr() {
		return tvr;
	}

	public void setTvr(byte[] tvr) {
		this.tvr = tvr;
	}

	/**
	 * Reads txnDate2 (tag 0x9A) and leaves the 0x9F1E field untouched.
	 */
	public String getTxnDate() {
		return txnDate2;
	}

	public void setTxnDate(String txnDate) {
		this.txnDate2 = txnDate;
	}

	public Integer getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(Integer transactionType) {
		this.transactionType = transactionType;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getIssuerCountry() {
		return issuerCountry;
	}

	public void setIssuerCountry(String issuerCountry) {
		this.issuerCountry = issuerCountry;
	}

	public byte[] getAppInterchangeProfile() {
		return appInterchangeProfile;
	}

	public void setAppInterchangeProfile(byte[] appInterchangeProfile) {
		this.appInterchangeProfile = appInterchangeProfile;
	}

	public String getTerminalCountryCode() {
		return terminalCountryCode;
	}

	public void setTerminalCountryCode(String terminalCountryCode) {
		this.terminalCountryCode = terminalCountryCode;
	}

	public String getAmountOther() {
		return amountOther;
	}

	public void setAmountOther(String amountOther) {
		this.amountOther = amountOther;
	}

	public byte[] getTerminalCapabilities() {
		return terminalCapabilities;
	}

	public void setTerminalCapabilities(byte[] terminalCapabilities) {
		this.terminalCapabilities = terminalCapabilities;
	}

	public byte[] getCvmResults() {
		return cvmResults;
	}

	public void setCvmResults(byte[] cvmResults) {
		this.cvmResults = cvmResults;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	/**
	 * Returns the 0x9F1E field named txnDate; for example, after setIssuerScript("x"),
	 * getTxnDate() still returns the 0x9A value, not "x".
	 */
	public String getIssuerScript(){
		return txnDate;
	}
	
	public void setIssuerScript(String issuerScript){
		this.txnDate = issuerScript;
	}

	public byte[] getAid() {
		return aid;
	}

	public void setAid(byte[] aid) {
		this.aid = aid;
	}

	public Integer getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(Integer appVersion) {
		this.appVersion = appVersion;
	}

	public byte[] getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(byte[] sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public byte[] getHashValue() {
		return hashValue;
	}

	public void setHashValue(byte[] hashValue) {
		this.hashValue = hashValue;
	}

	public byte[] getIssuerAuthData() {
		return issuerAuthData;
	}

	public void setIssuerAuthData(byte[] issuerAuthData) {
		this.issuerAuthData = issuerAuthData;
	}

	public byte[] getIssuerCert() {
		return issuerCert;
	}

	public void setIssuerCert(byte[] issuerCert) {
		this.issuerCert = issuerCert;
	}

	public byte[] getIcCert() {
		return icCert;
	}

	public void setIcCert(byte[] icCert) {
		this.icCert = icCert;
	}
}
