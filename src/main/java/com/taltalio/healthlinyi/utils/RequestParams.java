package com.taltalio.healthlinyi.utils;

import com.taltalio.healthlinyi.net.utils.StringUtils2;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public class RequestParams implements Serializable{
	private static final long serialVersionUID = 1L;

	private String appId;
	
	private String encryptData;
	
	private String encryptType;
	
	private Map<String,Object> extenalMap;
	
	private Map<String, Object> pageParam;
	
	private Object param;
	
	private String sign;
	
	private String signType;
	
	private String termNo;
	
	private String timestamp;
	
	private String transType;
	
	private String version;
	
	private Boolean isSub2Page;

	public String getAppId() {
		return appId;
	}

	/**
	 * @return encryptData
	 */
	public String getEncryptData() {
		return encryptData;
	}

	/**
	 * @return encryptType
	 */
	public String getEncryptType() {
		return encryptType;
	}

	/**
	 * @return extenalMap
	 */
	public Map<String, Object> getExtenalMap() {
		return extenalMap;
	}

	/**
	 * @return pageParam
	 */
	public Map<String, Object> getPageParam() {
		return pageParam;
	}

	/**
	 * @return param
	 */
	public Object getParam() {
		return param;
	}
	public BigDecimal getParamsAsBigDecimal(String key) {
		String s = getParamsAsStr(key);
		if(StringUtils2.isEmpty(s))return BigDecimal.ZERO;
		return new BigDecimal(s);
	}
	public String getParamsAsStr(String key) {
		Object obj = extenalMap.get(key);
		return obj == null ? "" : (String)obj;
	}

	/**
	 * @return the trimmed param string
	 */
	public String getParamsAsTrimStr(String key) {
		Object obj = extenalMap.get(key);
		return obj == null ? "" : ((String)obj).trim();
	}

	/**
	 * @return sign
	 */
	public String getSign() {
		return sign;
	}

	/**
	 * @return signType
	 */
	public String getSignType() {
		return signType;
	}

	/**
	 * @return termNo
	 */
	public String getTermNo() {
		return termNo;
	}

	/**
	 * @return timestamp
	 */
	public String getTimestamp() {
		return timestamp;
	}

	/**
	 * @return transType
	 */
	public String getTransType() {
		return transType;
	}

	/**
	 * @return version
	 */
	public String getVersion() {
		return version;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * @param encryptData 要设置的 encryptData
	 */
	public void setEncryptData(String encryptData) {
		this.encryptData = encryptData;
	}

	/**
	 * @param encryptType 要设置的 encryptType
	 */
	public void setEncryptType(String encryptType) {
		this.encryptType = encryptType;
	}

	/**
	 * @param extenalMap 要设置的 extenalMap
	 */
	public void setExtenalMap(Map<String, Object> extenalMap) {
		this.extenalMap = extenalMap;
	}

	/**
	 * @param pageParam 要设置的 pageParam
	 */
	public void setPageParam(Map<String, Object> pageParam) {
		this.pageParam = pageParam;
	}

	/**
	 * @param param 要设置的 param
	 */
	public void setParam(Object param) {
		this.param = param;
	}

	/**
	 * @param sign 要设置的 sign
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * @param signType 要设置的 signType
	 */
	public void setSignType(String signType) {
		this.signType = signType;
	}

	/**
	 * @param termNo 要设置的 termNo
	 */
	public void setTermNo(String termNo) {
		this.termNo = termNo;
	}

	/**
	 * @param timestamp 要设置的 timestamp
	 */
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * @param transType 要设置的 transType
	 */
	public void setTransType(String transType) {
		this.transType = transType;
	}

	/**
	 * @param version 要设置的 version
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	public Boolean isSub2Page() {
		return isSub2Page;
	}

	public void setSub2Page(Boolean sub2Page) {
		isSub2Page = sub2Page;
	}
}
