// Stand-in for the Umeng share SDK (com.umeng.socialize), an outside service that no registry
// serves: the share platforms.
package com.umeng.socialize.bean;

/**
 * A share platform, with the name shown on the share board.
 */
public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    WEIXIN_FAVORITE("微信收藏"),
    SINA("新浪微博"),
    SMS("短信"),
    TENCENT("腾讯微博"),
    QQ("QQ"),
    QZONE("QQ空间"),
    EMAIL("邮件");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    /** The name shown for this platform on the share board. */
    public String getShowWord() {
        return showWord;
    }
}
