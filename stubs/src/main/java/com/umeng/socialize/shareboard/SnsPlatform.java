// Stand-in for the Umeng share SDK (com.umeng.socialize), an outside service that no registry
// serves.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One button of the share board: a platform, or a button the app added (mPlatform null).
 */
public class SnsPlatform {
    public String mShowWord;
    public String mKeyword;
    public SHARE_MEDIA mPlatform;

    public SnsPlatform(String showWord, String keyword, SHARE_MEDIA platform) {
        this.mShowWord = showWord;
        this.mKeyword = keyword;
        this.mPlatform = platform;
    }
}
