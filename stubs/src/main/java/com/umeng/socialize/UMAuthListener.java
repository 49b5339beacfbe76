// Stand-in for the Umeng share SDK (com.umeng.socialize), an outside service that no registry
// serves.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Outcome of an authorisation or of its removal; action is UMShareAPI.ACTION_AUTHORIZE or
 * UMShareAPI.ACTION_DELETE.
 */
public interface UMAuthListener {
    void onStart(SHARE_MEDIA share_media);

    void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data);

    void onError(SHARE_MEDIA share_media, int action, Throwable throwable);

    void onCancel(SHARE_MEDIA share_media, int action);
}
