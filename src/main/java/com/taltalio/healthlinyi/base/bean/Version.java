/*
 * Holds the version details the server returns on top of the XBaseResponse fields: checksum,
 * state, version code and name, update message, file size, download address, platform and the
 * forced-update flag. Every value is kept as a String, so callers must parse versionCode, fileSize
 * or required themselves before comparing or computing with them.
 */
package com.taltalio.healthlinyi.base.bean;

import com.kaozhibao.mylibrary.http.XBaseResponse;

/**
 * 版本信息
 */

public class Version extends XBaseResponse {
    ///md5
    private String fileMd5;
    ///状态
    private String state;
    ///版本号
    private String versionCode;
    ///更新信息
    private String updateMsg;
    ///文件大小
    private String fileSize;
    ///跳转地址
    private String url;
    ///版本名
    private String versionName;
    /**
     * Kept exactly as received; no accessor in this class checks or normalises it.
     */
    private String platform;
    ///是否从强制更新
    private String required;

    public String getFileMd5() {
        return fileMd5;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Returns the raw text; nothing here turns it into a boolean, so callers decide which values
     * mean a forced update.
     */
    public String getRequired() {
        return required;
    }

    public String getState() {
        return state;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
