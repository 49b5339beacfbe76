package com.taltalio.healthlinyi.guide.bean;

/**
 * One item of a hospital's menu (app.findMedicalGuideMenuApp). isAndroidUrl tells MenuRouter how to
 * open it: "1"/"5" web page (url), "2" androidUrl = "class#param", "3" another app, "4" a static
 * method, "6" an ARouter path of pluginName. type is the menu type MenuRouter keeps; tip the text
 * shown when the item can't be opened.
 */
public class MedicalGuideMenuDTO extends MenuConfigDTO {

    private Long id;
    private String type;
    private String isAndroidUrl;
    private String androidUrl;
    private String url;
    private String tip;
    private String pluginName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsAndroidUrl() {
        return isAndroidUrl;
    }

    public void setIsAndroidUrl(String isAndroidUrl) {
        this.isAndroidUrl = isAndroidUrl;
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

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getPluginName() {
        return pluginName;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }
}
