/*
 * Builds a share board with several social and messaging targets plus a custom copy-link button,
 * all sharing one app download link. The constructor sets up the board once, and openShareBoard
 * and closeShareBoard then show or dismiss it. Each share it starts reports back to this object.
 * This object forwards start, result, error and cancel events to an optional ShareResultListener,
 * and on some errors shows an install prompt. The activity is held through a SoftReference, and
 * activity-dependent steps check it first.
 */
package com.taltalio.healthlinyi.utils;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;

import anet.channel.util.StringUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.taltalio.healthlinyi.R;
import com.ylz.ehui.utils.ToastUtils2;

import java.lang.ref.SoftReference;

public class ShareHelper implements UMShareListener {

    /**
     * onError compares the start of an error message against this prefix to decide whether to show
     * an install prompt.
     */
    private static final String errorCodePrefix = "错误码：2008";

    /**
     * One link serves the clipboard copy, the SMS text and the web card alike.
     */
    private static final String DOWNLOAD_URL = "http://app-portal.example:6060/portal-wx/downloadApp";

    private ShareAction shareAction;
    private ShareBoardConfig boardConfig;
    private ShareResultListener shareResultListener;
    /**
     * Soft so the helper does not keep the activity alive on its own; get may return null once it
     * is collected.
     */
    private SoftReference<Activity> activityRef;

    public ShareHelper(Activity activity) {
        activityRef = new SoftReference<>(activity);
        initShareBoard();
    }

    private void initShareBoard() {
        // If the activity is already gone, shareAction and boardConfig stay null, and opening or
        // closing the board does nothing.
        final Activity activity = activityRef.get();
        if (activity == null)
            return;

        boardConfig = new ShareBoardConfig();
        boardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        shareAction = new ShareAction(activity).
                setDisplayList(
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.SINA,
                        SHARE_MEDIA.SMS,
                        SHARE_MEDIA.TENCENT,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.EMAIL
                ).addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    // The suppression covers the deprecated android.text.ClipboardManager used for
                    // the copy button.
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The custom copy button is recognised by mShowWord matching the name
                        // passed to addButton; any other click is a built-in platform.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(DOWNLOAD_URL);
                            ToastUtils2.show(activity, "链接已复制");
                        } else {
                            // SMS receives plain text containing the link. Other platforms receive
                            // a web card with title, description and launcher-icon thumbnail. Both
                            // route their callbacks to this helper.
                            if (share_media == SHARE_MEDIA.SMS) {
                                new ShareAction(activity)
                                        .withText("欢迎使用健康临沂，请点击下载：" + DOWNLOAD_URL)
                                        .setPlatform(share_media)
                                        .setCallback(ShareHelper.this).share();
                            } else {
                                UMWeb web = new UMWeb(DOWNLOAD_URL);
                                web.setTitle("健康临沂");
                                web.setDescription("欢迎使用健康临沂，请点击下载：" + DOWNLOAD_URL);
                                web.setThumb(new UMImage(activity, R.mipmap.logo_launcher));
                                new ShareAction(activity)
                                        .withMedia(web)
                                        .setPlatform(share_media)
                                        .setCallback(ShareHelper.this).share();
                            }

                        }
                    }
                });
    }

    /**
     * Does nothing when the board was never built because the activity was gone at construction.
     */
    public void closeShareBoard() {
        if (shareAction != null) {
            shareAction.close();
        }
    }

    public void openShareBoard() {
        if (shareAction != null) {
            shareAction.open(boardConfig);
        }
    }

    public void setShareResultListener(ShareResultListener listener) {
        this.shareResultListener = listener;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        if (shareResultListener != null) {
            shareResultListener.onStart(share_media);
        }
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        if (shareResultListener != null) {
            shareResultListener.onResult(share_media);
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // If the activity has been collected, the error is dropped before the listener sees it,
        // whereas the other callbacks forward regardless.
        Activity activity = activityRef.get();
        if (activity == null)
            return;

        if (shareResultListener != null) {
            shareResultListener.onError(share_media, throwable);
        }

        // A blank message cannot carry the prefix, so nothing more is shown; this also keeps null
        // away from the startsWith call below.
        if (StringUtils.isBlank(throwable.getMessage())) {
            return;
        }
        String tail = throwable.getMessage();

        if (tail.startsWith(errorCodePrefix)) {
            // Only the listed platforms get a prompt; any other platform whose error has the same
            // prefix gets no message.
            switch (share_media) {
                case WEIXIN:
                case WEIXIN_CIRCLE:
                case WEIXIN_FAVORITE:
                    ToastUtils2.show(activity, "请先安装微信");
                    break;
                case QQ:
                    ToastUtils2.show(activity, "请先安装QQ");
                    break;
                case QZONE:
                    ToastUtils2.show(activity, "请先安装QQ空间");
                    break;
            }
        }

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        if (shareResultListener != null) {
            shareResultListener.onCancel(share_media);
        }
    }


    public interface ShareResultListener {

        void onStart(SHARE_MEDIA share_media);

        void onResult(SHARE_MEDIA share_media);

        void onError(SHARE_MEDIA share_media, Throwable throwable);

        void onCancel(SHARE_MEDIA share_media);

    }

    /**
     * Every method is empty, so callers can subclass it and override only the events they need.
     */
    public static class NoOpShareResultListener implements ShareResultListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    }
}
