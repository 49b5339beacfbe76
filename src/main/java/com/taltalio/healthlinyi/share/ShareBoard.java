/*
 * The constructor builds the whole button grid in code once. Each showing resolves the content
 * into boardUrl, boardTitle and boardDes, in the order static field, instance setter, default. The
 * buttons dismiss the board and then share or copy with those resolved values, and the share
 * listener reports the outcome in a toast. Setters and static fields take effect only at the next
 * showing.
 */
package com.taltalio.healthlinyi.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ylz.ehui.utils.ToastUtils2;

/**
 * Bottom share board of the web pages and the about screen: one button per platform plus "复制链接"
 * and "取消". It shares a web card (title, description, url, the app icon) through Umeng share.
 * A page can put its share content into the static fields before showing the board; the board
 * takes them when it is shown (later changes, such as clearShareData, don't affect that showing),
 * otherwise it uses its own url/title, by default the app's download page.
 */
public class ShareBoard extends PopupWindow {

    /**
     * Fallback link, passed through ApiEndpoints.resolveWebUrl at each showing when neither the
     * static field nor setShareUrl gave a url.
     */
    private static final String DOWNLOAD_URL = "https://health-portal.example/ehc-portal-web/downloadApp";
    private static final String DEFAULT_TITLE = "健康临沂";
    private static final String DEFAULT_DES = "欢迎使用健康临沂，预约挂号、电子健康卡、健康资讯一站服务";
    /**
     * Button order. These six plus "复制链接" make seven cells, laid out as two rows of four with one
     * spacer.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
            SHARE_MEDIA.SINA, SHARE_MEDIA.SMS
    };

    /** Share content set by the page for the next showing; null for the board's own. */
    public static String shareDes;
    /**
     * Static, so every board shares them and they stay until clearShareData; they win over
     * setShareUrl and setShareTitle.
     */
    public static String shareUrl;
    public static String shareTitle;

    private final Activity activity;
    /**
     * Set by setShareUrl and setShareTitle; used only when the matching static field is blank.
     */
    private String url;
    private String title;
    /**
     * Content fixed at showing time; share and copyLink read these, not the statics.
     */
    private String boardUrl;
    private String boardTitle;
    private String boardDes;

    public ShareBoard(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(createContent(activity));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focusable and outside-touchable, so a touch outside the board or Back dismisses it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /** Forgets the content the page set for the board. */
    public static void clearShareData() {
        shareDes = null;
        shareUrl = null;
        shareTitle = null;
    }

    public void setShareUrl(String url) {
        this.url = url;
    }

    public void setShareTitle(String title) {
        this.title = title;
    }

    /** Shows the board at the bottom of the activity. */
    public void show(Activity activity) {
        // The decor view spans the window, so Gravity.BOTTOM with zero offsets puts the board at
        // the window's bottom edge.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Resolving here rather than in show covers every way the board is shown. Blank counts as
        // missing: with shareUrl null and url " ", the resolved download page is used.
        boardUrl = firstOf(shareUrl, url, ApiEndpoints.resolveWebUrl(DOWNLOAD_URL));
        boardTitle = firstOf(shareTitle, title, DEFAULT_TITLE);
        // The description has no instance setter, so only the static field can change it.
        boardDes = firstOf(shareDes, DEFAULT_DES);
        super.showAtLocation(parent, gravity, x, y);
    }

    private View createContent(Context context) {
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        // The <= runs one index past the platforms: with six platforms, i = 6 gives the "复制链接"
        // cell.
        for (int i = 0; i <= PLATFORMS.length; i++) {
            // A new row starts at i = 0 and at i = 4, so each row holds at most four cells.
            if (i % 4 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                root.addView(row);
            }
            // Final so the click listener can capture it; null marks the copy-link cell.
            final SHARE_MEDIA platform = i < PLATFORMS.length ? PLATFORMS[i] : null;
            TextView item = createItem(context, platform == null ? "复制链接" : platform.getShowWord(), dp);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first leaves the board fields set, so the share or copy still has
                    // its content.
                    dismiss();
                    if (platform == null) {
                        copyLink();
                    } else {
                        share(platform);
                    }
                }
            });
            // Zero width with weight 1 gives each cell a quarter of the row.
            row.addView(item, new LinearLayout.LayoutParams(0, (int) (64 * dp), 1));
        }
        // The last row holds the cells for i = 4 to 6. One empty spacer brings it to four, so
        // those cells keep a quarter width instead of stretching.
        while (row.getChildCount() < 4) {
            row.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        }
        TextView cancel = createItem(context, "取消", dp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Cancel spans the full width below the grid.
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * dp)));
        return root;
    }

    private static TextView createItem(Context context, String text, float dp) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(14);
        item.setTextColor(Color.parseColor("#333333"));
        item.setPadding(0, (int) (8 * dp), 0, (int) (8 * dp));
        return item;
    }

    private void share(SHARE_MEDIA platform) {
        ShareAction action = new ShareAction(activity).setPlatform(platform).setCallback(listener);
        // SMS takes plain text, so it gets "title：url" instead of a web card.
        if (platform == SHARE_MEDIA.SMS) {
            action.withText(boardTitle + "：" + boardUrl);
        } else {
            UMWeb web = new UMWeb(boardUrl);
            web.setTitle(boardTitle);
            web.setDescription(boardDes);
            // The thumbnail is always the launcher icon, whatever page is shared.
            web.setThumb(new UMImage(activity, R.mipmap.logo_launcher));
            action.withMedia(web);
        }
        action.share();
    }

    private void copyLink() {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(boardTitle, boardUrl));
            ToastUtils2.show(activity, "链接已复制");
        }
    }

    private final UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils2.show(activity, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable throwable) {
            // A null throwable leaves nothing after the colon.
            ToastUtils2.show(activity, "分享失败：" + (throwable == null ? "" : throwable.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils2.show(activity, "分享已取消");
        }
    };

    /**
     * Returns the first value that is not null, "" or spaces only, and "" when every value is
     * blank.
     */
    private static String firstOf(String... values) {
        for (String v : values) {
            if (!StringUtils2.isEmpty(v)) {
                return v;
            }
        }
        return "";
    }
}
