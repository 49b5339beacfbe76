// Stand-in for the Umeng share SDK (com.umeng.socialize), an outside service that no registry
// serves.
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * A tap on a share-board button; share_media is null for a button the app added.
 */
public interface ShareBoardlistener {
    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
