/*
 * Plain bean that holds three strings, an operation time, a token and a trace number, set and read
 * only through its getters and setters, on top of BaseBean.
 */
package com.taltalio.healthlinyi.mine.bean;

import com.taltalio.healthlinyi.base.BaseBean;

public class UPPToken extends BaseBean {

    private String operTime;

    private String token;

    private String traceNo;

    public String getOperTime() {
        return operTime;
    }

    public String getToken() {
        return token;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public void setOperTime(String operTime) {
        this.operTime = operTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }
}
