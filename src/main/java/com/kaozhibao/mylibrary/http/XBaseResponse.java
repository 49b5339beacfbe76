package com.kaozhibao.mylibrary.http;

/**
 * The reply of the unified API as ApiClient callbacks receive it: {respCode, respMsg, param,
 * encryptType, encryptData}. respCode "000000" means success. param is the payload as parsed
 * JSON (object, array, string or number); ResponseParser turns it into beans. When the reply is
 * encrypted the payload is in encryptData instead.
 */
public class XBaseResponse {

    public String respCode;
    public String respMsg;
    public Object param;
    public String encryptType;
    public String encryptData;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public Object getParam() {
        return param;
    }

    public String getEncryptType() {
        return encryptType;
    }

    public String getEncryptData() {
        return encryptData;
    }
}
