/*
 * Turns UMeng share callbacks into toast messages on the given Context: success on a result, a
 * warning on error or cancel, and nothing when sharing starts.
 */
package com.taltalio.healthlinyi.base.share;

import android.content.Context;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ylz.ehui.utils.ToastUtils2;

public class ShareResultListener implements UMShareListener {
    Context context;
    public ShareResultListener(Context context){
        this.context=context;
    }
    /**
     * Left empty, so no message appears while the share is in progress.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ToastUtils2.showSuccess(context, "分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // The throwable is neither shown nor logged; the user sees only the fixed failure text.
        ToastUtils2.showWarning(context, "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtils2.showWarning(context, "取消分享");
    }
}
