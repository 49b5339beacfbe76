/*
 * Shows one health information item, fetched from portal.app.getHealthInfo by the id passed in the
 * intent. onInitialization reads the id, title and type, builds the title bar and calls
 * getHealthDetail. That shows a progress dialog and sends the request, and on success setData
 * fills the title. If the item has no HTML content, setData opens its URL in a web view screen.
 * Otherwise it converts the HTML on an io thread, downloading inline images, and sets the result
 * on the main thread.
 */
package com.taltalio.healthlinyi.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.news.bean.HealthInfoDTO;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class HealthInfoDetailActivity extends BaseActivity {

    /**
     * getIntent writes these keys as literals and onInitialization reads them through these
     * constants, so both must stay equal.
     */
    private static final String MSG_ID    = "MSG_ID";
    private static final String MSG_TITLE = "title";

    private long mId;
    @BindView(R.id.health_info_detail_title)
    TextView        mTitle;
    @BindView(R.id.health_info_detail_content)
    TextView        mContent;
    private HealthInfoDTO mHealthInfoDTO;
    String mType;

    /**
     * Builds the intent this screen expects: a long id plus the title for the bar and an optional
     * type.
     */
    public static Intent getIntent(Context context, long id, String title, String type) {
        Intent intent = new Intent(context, HealthInfoDetailActivity.class);
        intent.putExtra("MSG_ID", id);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        return intent;
    }

    private void getHealthDetail() {
        // When the id fails this check, nothing is requested and only a toast is shown.
        if (StringUtils2.isEmptyNumber(mId)) {
            ToastUtils2.show(this, "查询不到信息");
            return;
        }
        // Both callbacks dismiss this dialog unless the activity is already destroyed.
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(mId));
        // The type goes out only when the caller supplied one.
        if (!StringUtils2.isEmpty(mType)) {
            map.put("type", mType);
        }
        ApiClient.request("portal.app.getHealthInfo", map, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                e.printStackTrace();
                ToastUtils2.show(HealthInfoDetailActivity.this, "查询不到信息");
                dismissDialog();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                // Kept in a field because setData and the background HTML task both read it.
                mHealthInfoDTO = ResponseParser.parse(response, HealthInfoDTO.class);
                if (mHealthInfoDTO == null) {
                    ToastUtils2.show(HealthInfoDetailActivity.this, "查询不到信息");
                } else {
                    setData();
                }
            }
        });
    }

    private void setData() {
        if (mHealthInfoDTO != null) {
            if (!TextUtils.isEmpty(mHealthInfoDTO.getTitle())) {
                mTitle.setText(mHealthInfoDTO.getTitle());
            }
            // Items without HTML content are shown in the web view screen using their URL. This
            // activity is not finished here.
            if (TextUtils.isEmpty(mHealthInfoDTO.getContent())) {
                Intent intent = new Intent(HealthInfoDetailActivity.this, ShareWebViewActivity.class);
                intent.putExtra("url", mHealthInfoDTO.getUrl());
                ActivityNavigator.getInstance().startActivity(HealthInfoDetailActivity.this, intent);
            } else {
                // The ImageGetter downloads each image synchronously during parsing, so the
                // conversion runs on an io thread and only the finished Spanned is applied on the
                // main thread.
                bind2Lifecycle(Observable.create(new ObservableOnSubscribe<Spanned>() {
                    @Override
                    public void subscribe(ObservableEmitter<Spanned> e) throws Exception {
                        Spanned spanned = Html.fromHtml(mHealthInfoDTO.getContent(), new Html.ImageGetter() {
                            @Override
                            public Drawable getDrawable(String source) {
                                InputStream is = null;
                                try {
                                    // The stream from URL.getContent is used as image bytes. If
                                    // createFromStream returns null, setBounds throws, and that
                                    // lands in the same catch that returns null for any failed
                                    // image.
                                    URL url = new URL(source);
                                    is = (InputStream) url.getContent();
                                    Drawable d = Drawable.createFromStream(is, "src");
                                    // Bounds are the image's own size, since the Html parser
                                    // places the drawable at whatever bounds it carries.
                                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                                    return d;
                                } catch (Exception ignored) {
                                    return null;
                                } finally {
                                    // The stream is closed whether decoding succeeded or not, and
                                    // a failing close is ignored.
                                    if (is != null) {
                                        try {
                                            is.close();
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                            }
                        }, null);
                        if (spanned != null) {
                            e.onNext(spanned);
                        } else {
                            e.onError(new Throwable("spanned 为空"));
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Spanned>() {
                    @Override
                    public void accept(Spanned spanned) throws Exception {
                        mContent.setText(spanned);
                    }
                }));
            }
        }
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra(MSG_TITLE);
        // With no id extra, mId is 0, which is then passed to the check in getHealthDetail.
        mId = getIntent().getLongExtra(MSG_ID, 0);
        mType = getIntent().getStringExtra("type");
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText(title, R.color.topbar_text_color_black))
                .build();
        // The request starts only after the title bar exists, because the views it updates are set
        // up by then.
        getHealthDetail();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_health_info_detail;
    }
}
