package com.ylz.ehui.http.base;

/**
 * The reply of the unified API: {respCode, respMsg, param, encryptData}. respCode "000000" means
 * success; param is the payload of the service; encryptData carries the payload instead when the
 * reply is encrypted.
 */
public class BaseEntity<T> implements java.io.Serializable {

    private String respCode;
    private String respMsg;
    private T param;
    private String encryptData;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public T getParam() {
        return param;
    }

    public void setParam(T param) {
        this.param = param;
    }

    public String getEncryptData() {
        return encryptData;
    }
}
