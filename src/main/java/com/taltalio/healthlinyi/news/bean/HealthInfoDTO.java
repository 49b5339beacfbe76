package com.taltalio.healthlinyi.news.bean;

import java.io.Serializable;

/**
 * One health-info entry (news, notice, baike, knowledge ...). imgUrl is a path relative to the
 * portal; an empty url means the entry is read in the app by id, otherwise url is its web page.
 * content is HTML and only comes with the single entry (portal.app.getHealthInfo). isLeaf "N" marks
 * an encyclopedia node that has children.
 */
public class HealthInfoDTO implements Serializable {

    private long id;
    private String title;
    private String imgUrl;
    private String url;
    private String createTime;
    private String callType;
    private String content;
    private String isLeaf;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCallType() {
        return callType;
    }

    public String getContent() {
        return content;
    }

    public String getIsLeaf() {
        return isLeaf;
    }
}
