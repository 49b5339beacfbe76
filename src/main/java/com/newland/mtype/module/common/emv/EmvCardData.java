/*
 * Holds card details as five fields, each annotated with a TlvTag number; the getters and setters
 * only read and write those fields with no checks, so a field stays null until it is set.
 */
package com.newland.mtype.module.common.emv;

public class EmvCardData extends EmvTlvBase{
	
	@TlvTag(tag = 0x89)
	private String bankName;

	@TlvTag(tag = 0x8A)
	private String accountName;
	
	/**
	 * Tagged 0x91, the same number EmvTransData puts on its issuerAuthData field.
	 */
	@TlvTag(tag = 0x91)
	private byte[] hashValue;
	
	@TlvTag(tag = 0x71)
	private byte[] issuerCert;
	
	@TlvTag(tag = 0x72)
	private byte[] icCert;

	public String getBankName() {
		return bankName;
	}

	public String getAccountName() {
		return accountName;
	}

	public byte[] getHashValue() {
		return hashValue;
	}

	public byte[] getIssuerCert() {
		return issuerCert;
	}

	public byte[] getIcCert() {
		return icCert;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setHashValue(byte[] hashValue) {
		this.hashValue = hashValue;
	}

	public void setIssuerCert(byte[] issuerCert) {
		this.issuerCert = issuerCert;
	}

	public void setIcCert(byte[] icCert) {
		this.icCert = icCert;
	}

}
