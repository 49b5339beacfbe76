// Stand-in for the Umeng share SDK (com.umeng.socialize), an outside service that no registry
// serves: the share board is a plain list dialog; a share goes out only where the device has an
// app for it (SMS and e-mail through the system), otherwise it fails as on a device without the
// platform's app.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One share: its content (text or a web card), the platform, and the listener of its outcome; or
 * the share board that lets the user pick the platform.
 */
public class ShareAction {
    /** Error of a share or authorisation that needs the platform's app. */
    static final String NO_APP_ERROR = "错误码：2008 错误信息：没有安装应用";

    private final Activity activity;
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private UMShareListener callback;
    private SHARE_MEDIA platform;
    private String text;
    private UMWeb web;
    private AlertDialog board;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList.clear();
        displayList.addAll(Arrays.asList(platforms));
        return this;
    }

    /** Adds a board button of the app's own; showWord may name a string resource. */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttons.add(new SnsPlatform(showWord, keyword, null));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Shows the board; a tap goes to the board listener, or without one shares to that platform. */
    public void open(ShareBoardConfig config) {
        final List<SnsPlatform> items = new ArrayList<>();
        for (SHARE_MEDIA media : displayList) {
            items.add(new SnsPlatform(media.getShowWord(), media.name(), media));
        }
        items.addAll(buttons);
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            String word = items.get(i).mShowWord;
            int id = activity.getResources().getIdentifier(word, "string", activity.getPackageName());
            labels[i] = id != 0 ? activity.getString(id) : word;
        }
        board = new AlertDialog.Builder(activity)
                .setItems(labels, (dialog, which) -> {
                    SnsPlatform item = items.get(which);
                    if (boardListener != null) {
                        boardListener.onclick(item, item.mPlatform);
                    } else if (item.mPlatform != null) {
                        setPlatform(item.mPlatform).share();
                    }
                })
                .show();
    }

    public void close() {
        if (board != null && board.isShowing()) {
            board.dismiss();
        }
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        Intent intent = systemIntent();
        if (intent != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
            if (callback != null) {
                callback.onResult(platform);
            }
        } else if (callback != null) {
            callback.onError(platform, new Throwable(NO_APP_ERROR));
        }
    }

    /** The system intent for SMS and e-mail; the other platforms need their own app and SDK. */
    private Intent systemIntent() {
        String body = text != null ? text
                : web == null ? "" : web.getDescription() != null ? web.getDescription() : web.toUrl();
        if (platform == SHARE_MEDIA.SMS) {
            return new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", body);
        }
        if (platform == SHARE_MEDIA.EMAIL) {
            return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_SUBJECT, web != null ? web.getTitle() : null)
                    .putExtra(Intent.EXTRA_TEXT, body);
        }
        return null;
    }
}
