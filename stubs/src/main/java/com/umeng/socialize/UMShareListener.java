// Stand-in for the Umeng share SDK (com.umeng.socialize), an outside service that no registry
// serves.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Outcome of one share: started, done, failed (the message starts with "错误码：<code>") or
 * cancelled.
 */
public interface UMShareListener {
    void onStart(SHARE_MEDIA share_media);

    void onResult(SHARE_MEDIA share_media);

    void onError(SHARE_MEDIA share_media, Throwable throwable);

    void onCancel(SHARE_MEDIA share_media);
}
