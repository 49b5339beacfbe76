/*
 * Holds one home-menu item as the server sends it. Nearly every field is read-only; only
 * needLogin, androidUrl and enabled have setters, so those three are the parts a caller may
 * rewrite after loading, for example to move an item on or off the user's home. Because the class
 * is Serializable, a whole item can be put into an Intent or Bundle.
 */
package com.taltalio.healthlinyi.guide.bean;

import java.io.Serializable;

/**
 * One item of the home menus (p.app.getMedicalIndexApp, the service editor). isAndroidUrl and
 * androidUrl/url/pluginName open it as for MedicalGuideMenuDTO. needLogin: ""/"0" open, "1" login,
 * "2" bound card. enabled "01" = on the user's home, "00" = not.
 */
public class MedicalIndexDTO implements Serializable {

    private String indexId;
    private String title;
    private String subtitle;
    private String icon;
    private String needLogin;
    private String isAndroidUrl;
    private String androidUrl;
    private String url;
    private String pluginName;
    private String enabled;
    private String moduleType;

    public String getIndexId() {
        return indexId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIcon() {
        return icon;
    }

    public String getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }

    public String getIsAndroidUrl() {
        return isAndroidUrl;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getEnabled() {
        return enabled;
    }

    /**
     * Takes the same "01"/"00" codes the class comment describes; this object does not check the
     * value it is given.
     */
    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getModuleType() {
        return moduleType;
    }
}
