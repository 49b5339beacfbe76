/*
 * Hosts a web page in a WebView built by AgentWeb around a JsBridge BridgeWebView, with a toolbar
 * for back, close, title and share. After each page finishes loading, a script reads the page's
 * share_* meta tags to decide whether the share button shows and which URL and title the
 * ShareBoard gets. Link clicks pass first through the private shouldOverrideUrlLoading(String).
 * That method hands three schemes to other apps and turns 'sources:' links into actions: showing
 * the share board, opening another instance, starting an app screen, going back and refreshing, or
 * opening a map chooser. Share text also travels through static ShareBoard fields, which are
 * shared by every ShareBoard instance. A JsBridge handler and an injected HFAndroidApp object give
 * the page further calls, and static getIntent helpers build the launching Intent.
 */
package com.taltalio.healthlinyi.base.activity;

import com.taltalio.healthlinyi.utils.AppUtils2;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.ylz.ehui.http.manager.BaseUrlManager;
import com.umeng.socialize.UMShareAPI;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.bean.JsBridgeBaseEntity;
import com.taltalio.healthlinyi.share.ShareBoard;
import com.taltalio.healthlinyi.js.HFAndroidApp;
import com.taltalio.healthlinyi.mine.activity.LoginActivity;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.GenderUtils;
import com.taltalio.healthlinyi.utils.JsonUtils;
import com.taltalio.healthlinyi.utils.map.MapNavigator;
import com.taltalio.healthlinyi.utils.crypto.RsaEncryptor;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under this route path so the router can open it; callers pass the page address as
 * extra "url" and an optional "title", as getIntent does.
 */
@Route(path = "/hfehc/ShareWebViewActivity")
public class ShareWebViewActivity extends BaseActivity {


    /**
     * The four toolbar fields are assigned by ShareWebViewActivity_ViewBinding, which is why they
     * are package-private rather than private.
     */
    @BindView(R.id.llyt_tool_bar_left)
    FrameLayout llytToolBarLeft; // 工具栏左侧容器

    @BindView(R.id.llyt_tool_bar_close)
    LinearLayout llytToolBarClose; // 工具栏左侧关闭

    @BindView(R.id.tv_tool_bar_title)
    TextView tvToolBarTitle; // 工具栏中部的标题

    @BindView(R.id.llyt_tool_bar_right)
    LinearLayout llytToolBarRight; // 工具栏右侧容器
    
    /**
     * Share panel for this screen, created in onInitialization and re-created where null is
     * checked; each page load writes the page's share URL and title into it.
     */
    protected ShareBoard shareBoard;
    /**
     * Address from the launching Intent's "url" extra; it is loaded once in onInitialization and
     * later tested by onReceivedTitle against IMG_URL, even after the user has navigated
     * elsewhere.
     */
    private String url;
    /**
     * Fallback toolbar title from the "title" extra; onInitialization turns null into an empty
     * string, so later code never sees null here.
     */
    private String mTitle;

    /**
     * Bridge-enabled WebView handed to AgentWeb; the bridge handler is registered on it directly.
     */
    private BridgeWebView mBridgeWebView;
    /**
     * Wraps the WebView; every later access to the WebView goes through
     * getWebCreator().getWebView().
     */
    private AgentWeb mAgentWeb;
    /**
     * 判断是否是图片的正则表达式
     */
    private static final Pattern IMG_URL = Pattern.compile(".*?(gif|jpeg|png|jpg|bmp)");

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_webview_share;
    }

    /**
     * Order matters here: the AgentWeb must be built before setWebSetting reads its settings and
     * before the first load. mWebChromeClient is already non-null at this point because field
     * initializers run when the activity is constructed.
     */
    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        StatusBarUtil.setLightMode(this);
        shareBoard = new ShareBoard(this);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        mTitle = intent.getStringExtra("title");
        if (mTitle == null) mTitle = "";
        llytToolBarLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doBack();
                }
            });
        llytToolBarClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        llytToolBarRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShare();
                }
            });
        // Created first so AgentWeb uses this bridge-enabled view instead of making its own; the
        // client from getWebViewClient wraps this same instance.
        mBridgeWebView = new BridgeWebView(this);
        mAgentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent((LinearLayout) findViewById(R.id.llyt_container), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(getWebViewClient())
                .setWebView(mBridgeWebView)
                .setMainFrameErrorView(R.layout.view_error, -1) //加载错误页
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //设置安全策略
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK) //打开自定义协议的链接
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()
                .ready()
                .get();
        // Settings come from the built AgentWeb, so they can only be applied after ready().get();
        // they are in place before the load on the next line.
        setWebSetting();
        mAgentWeb.getWebCreator().getWebView().loadUrl(url);
        clearWebViewCache();
        // Makes a HFAndroidApp object callable from page scripts under the name HFAndroidApp.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("HFAndroidApp",new HFAndroidApp(mAgentWeb, this));

        // Only a message whose method is "logout" does anything: the session is cleared, the login
        // screen opened and this screen finished. Data that doesn't parse gives a null entity and
        // is ignored, as is any other method.
        mBridgeWebView.registerHandler("YHJavaScriptCallHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JsBridgeBaseEntity jsBridgeBaseEntity = JsonUtils.fromJson(data, JsBridgeBaseEntity.class);
                if (jsBridgeBaseEntity != null && TextUtils.equals(jsBridgeBaseEntity.getMethod(), "logout")) {
                    // 退出登录
                    UserSession.getInstance().clearUserData();
                    Intent intent = new Intent(ShareWebViewActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * 清除缓存
     */
    private void clearWebViewCache() {
        mAgentWeb.clearWebCache();
        AgentWebConfig.clearDiskCache(this);
    }

    /**
     * WebViewClient
     */
    private WebViewClient getWebViewClient() {
        // AgentWeb installs this client, so page start, page finish and both URL-override forms
        // are forwarded by hand to a BridgeWebViewClient over mBridgeWebView; that way the
        // bridge's own handling still runs.
        return new WebViewClient() {

            // getWebViewClient is called once in onInitialization, so one bridge client serves the
            // whole screen.
            BridgeWebViewClient mBridgeWebViewClient = new BridgeWebViewClient(mBridgeWebView);

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The close button shows only when there is history to go back to; on the first
                // page it is hidden.
                llytToolBarClose.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
                mBridgeWebViewClient.onPageFinished(view, url);

                // 获取WebView设置的分享参数
                view.loadUrl("javascript:" +
                        "function getShareOption(){" +
                        "var option={};" +
                        "var metaShart=document.querySelector('meta[name=\"share_ryt\"]');" +
                        "if(metaShart){option.share = metaShart.getAttribute(\"content\");}" +
                        "if(\"1\"==option.share){" +
                        "option.share=\"1\";" +
                        "var metaST=document.querySelector('meta[name=\"share_title_ryt\"]');" +
                        "if(metaST){option.shareTitle=metaST.getAttribute(\"content\");}" +
                        "var metaDes=document.querySelector('meta[name=\"share_des_ryt\"]');" +
                        "if(metaDes){option.shareDes=metaDes.getAttribute(\"content\");}" +
                        "var metaSImg=document.querySelector('meta[name=\"share_image_ryt\"]');" +
                        "if(metaSImg){option.shareImage=metaSImg.getAttribute(\"content\");}" +
                        "var metaSUrl=document.querySelector('meta[name=\"share_url_ryt\"]');" +
                        "if(metaSUrl){option.shareUrl=metaSUrl.getAttribute(\"content\");}" +
                        "if(!option.shareTitle||option.shareTitle.length==0){option.shareTitle = document.title;}" +
                        "if(!option.shareUrl){option.shareUrl = window.location.href;}" +
                        "}else{option.share=\"0\";}" +
                        "return option;};");
                // The script passed to loadUrl above only defines getShareOption; this call runs
                // it. It reports share "1" only when the share_ryt meta content is exactly "1". In
                // that case the title comes from share_title_ryt or else document.title, and the
                // URL from share_url_ryt or else the current location; otherwise share is "0". The
                // value arrives as a JSON string, e.g.
                // {"share":"1","shareTitle":"T","shareUrl":"u"}.
                view.evaluateJavascript("javascript:getShareOption()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        // If the call yields the text null, JSONObject throws and the catch leaves
                        // the share button as it was.
                        if (!StringUtils2.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String share = jsonObject.optString("share");
                                String shareTitle = jsonObject.optString("shareTitle");
                                String shareUrl = jsonObject.optString("shareUrl");
                                // The button shows only for share "1"; any other value hides it
                                // with INVISIBLE, which keeps its space in the toolbar. Without a
                                // shareUrl a fixed download page address is used, and an empty
                                // title leaves the board's previous title in place.
                                if (shareBoard != null && TextUtils.equals("1", share)) {
                                    llytToolBarRight.setVisibility(View.VISIBLE);
                                    if (! StringUtils2.isEmpty(shareUrl)) {
                                        shareBoard.setShareUrl(shareUrl);
                                    } else {
                                        shareBoard.setShareUrl("https://health-portal.example/ehc-portal-web/downloadApp");
                                    }
                                    if (! StringUtils2.isEmpty(shareTitle)) {
                                        shareBoard.setShareTitle(shareTitle);
                                    }
                                } else {
                                    llytToolBarRight.setVisibility(View.INVISIBLE);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mBridgeWebViewClient.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            // In both overloads the activity's own check runs first, and the bridge client decides
            // only when that check returns false. WebView calls the request form from API 24 and
            // the String form below it.
            @RequiresApi(api = 24)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (ShareWebViewActivity.this.shouldOverrideUrlLoading(url)) return true;
                return mBridgeWebViewClient.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (ShareWebViewActivity.this.shouldOverrideUrlLoading(url)) return true;
                return mBridgeWebViewClient.shouldOverrideUrlLoading(view, url);
            }

        };
    }

    /**
     * WebChromeClient
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        // From API 21 the request waits for the user's choice, and the dialog can't be dismissed
        // without choosing. Allow grants every resource the page asked for; below API 21 the
        // request is neither granted nor denied here.
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (Build.VERSION.SDK_INT >= 21) {
                final PermissionRequest permissionRequest = request;
                new AlertDialog.Builder(ShareWebViewActivity.this)
                        .setMessage(request.getOrigin() + " 请求访问设备资源，是否允许？")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                permissionRequest.grant(permissionRequest.getResources());
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                permissionRequest.deny();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // The page title is used unless it is empty, looks like a web address, or the starting
            // url field ends in an image extension. IMG_URL needs a whole-string match, so
            // 'a/b.png' matches but 'a/b.PNG' does not. In those cases the Intent's title, or an
            // empty string, is shown instead.
            if (! StringUtils2.isEmpty(title) && ! Patterns.WEB_URL.matcher(title).matches()
                    && !IMG_URL.matcher(url).matches()) {
                tvToolBarTitle.setText(title);
            }else {
                tvToolBarTitle.setText(!StringUtils2.isEmpty(mTitle) ? mTitle : "");
            }
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Falls back to a bundled image when the default poster is null, so videos still show
            // a placeholder.
            if (super.getDefaultVideoPoster() == null) {
                return BitmapFactory.decodeResource(getResources(), R.drawable.default_img_rect);
            }
            return super.getDefaultVideoPoster();
        }

    };

    /**
     * 设置webView参数
     */
    private void setWebSetting() {
        // Settings come from AgentWeb's wrapper, so this must run after the AgentWeb is built. The
        // user agent gets ";COM_MSTPAY(RYT)/" plus the app version code appended; version 42 adds
        // ";COM_MSTPAY(RYT)/42".
        WebSettings settings = mAgentWeb.getAgentWebSettings().getWebSettings();
        // 修改 UA
        settings.setUserAgentString(settings.getUserAgentString() + ";COM_MSTPAY(RYT)/" + AppUtils2.getVersionCode(this));
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);
        // No-cache mode sends every load to the network instead of reading the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP content.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT > 16) {
            // Lets media start without a tap; this setter exists only from API 17, hence the
            // check.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
    }

    /**
     * 重写WebView中URL
     * @param url url
     * @return boolean 是否重写URl
     */
    private boolean shouldOverrideUrlLoading(String url) {
        // Returns true only for the three schemes listed here, after trying to open them with
        // ACTION_VIEW. If no app handles the link, the exception is caught and the link is still
        // consumed. Every other URL gets the handling below and then returns false.
        if (TextUtils.equals(Uri.parse(url).getScheme(), "tel") ||
                TextUtils.equals(Uri.parse(url).getScheme(), "market") ||
                TextUtils.equals(Uri.parse(url).getScheme(), "openapp.jddj")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }

        Log.e("malus", url);
        try {
            // A 'sources:' link carries a JSON object after the prefix, e.g.
            // sources:{"functions":"shareItem_run","title":"A%20B"}. The functions value is split
            // on '_' into exact names, so this one runs the shareItem and run blocks, and the
            // title decodes to 'A B'. The blocks run in the fixed order below, not in the order
            // they are listed.
            if (url.startsWith("sources:")) {
                String paramMap = url.replace("sources:", "");
                if (paramMap != null) {
                    // The static share fields are cleared first so that values from an earlier
                    // link don't carry into this one.
                    ShareBoard.clearShareData();
                    Gson gson = new Gson();
                    HashMap<String, Object> maps = gson.fromJson(paramMap, new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    // Each value is cast to String. A non-string JSON value such as a number
                    // throws ClassCastException, and a missing "functions" key throws at split.
                    // The outer catch swallows both, so the rest of the link is ignored.
                    String shareItem = (String) maps.get("share");
                    String shareDes = (String) maps.get("des");
                    String shareTitle = (String) maps.get("title");
                    String shareImage = (String) maps.get("image");
                    String shareUrl = (String) maps.get("url");
                    String functions = (String) maps.get("functions");
                    String androidClass = (String) maps.get("androidClass");
                    String androidMethod = (String) maps.get("androidMethod");
                    String androidParam = (String) maps.get("androidParam");
                    maps.get("paramMap");
                    try {
                        // Missing or empty values become ""; the others are URL-decoded as UTF-8,
                        // so a '+' turns into a space.
                        shareDes = !TextUtils.isEmpty(shareDes) ? URLDecoder.decode(shareDes, "UTF-8") : "";
                        shareTitle =  !TextUtils.isEmpty(shareTitle) ? URLDecoder.decode(shareTitle, "UTF-8") : "";
                        shareImage = !TextUtils.isEmpty(shareImage) ?  URLDecoder.decode(shareImage, "UTF-8") : "";
                        shareUrl = !TextUtils.isEmpty(shareUrl) ? URLDecoder.decode(shareUrl, "UTF-8") : "";
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        ShareBoard.clearShareData();
                    }
                    String[] func = functions.split("_");
                    List<String> funcList = new ArrayList<>();
                    for (String f:func) {
                        funcList.add(f);
                    }
                    // shareItem copies the non-empty values into ShareBoard's static fields, shows
                    // the board at the bottom of the window, then clears the statics again.
                    if (funcList.contains("shareItem")) {
                        if (!TextUtils.isEmpty(shareDes)) {
                            ShareBoard.shareDes = shareDes;
                        }
                        if (!TextUtils.isEmpty(shareUrl)) {
                            ShareBoard.shareUrl = shareUrl;
                        }
                        if (!TextUtils.isEmpty(shareTitle)) {
                            ShareBoard.shareTitle = shareTitle;
                        }
                        if (shareBoard == null) {
                            shareBoard = new ShareBoard(this);
                        }
                        shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        ShareBoard.clearShareData();
                    }

                    // 打开新页面
                    if (funcList.contains("jumpWebView")) {
                        // Opens another instance of this screen on the decoded url; the current
                        // screen stays on the back stack.
                        Intent intent = new Intent(ShareWebViewActivity.this, ShareWebViewActivity.class);
                        intent.putExtra("url", shareUrl);
                        startActivity(intent);
                    }

                    // share only stores the non-empty values in the static fields; unlike
                    // shareItem, it leaves them in place after this link.
                    if (funcList.contains("share")) {
                        if (!TextUtils.isEmpty(shareDes)) {
                            ShareBoard.shareDes = shareDes;
                        }
                        if (!TextUtils.isEmpty(shareUrl)) {
                            ShareBoard.shareUrl = shareUrl;
                        }
                        if (!TextUtils.isEmpty(shareTitle)) {
                            ShareBoard.shareTitle = shareTitle;
                        }
                    }

                    // Only a page of the app's own server (the host its page addresses are built
                    // on, as ApiEndpoints resolves them) may open the app's screens.
                    String page = mAgentWeb.getWebCreator().getWebView().getUrl();
                    String ownHost = BaseUrlManager.applyOverride(ApiEndpoints.baseHost);
                    // Only the authority (host and port) of the WebView's current page is compared
                    // with the resolved base host; a null current page counts as not ownPage.
                    boolean ownPage = page != null
                            && TextUtils.equals(Uri.parse(page).getAuthority(), Uri.parse(ownHost).getAuthority());
                    // run also needs an empty androidMethod. androidClass is loaded by name; if
                    // loading fails, clz stays null and nothing starts, although androidParam is
                    // still parsed. androidParam must be a JSON object of string values, e.g.
                    // {"id":"7"}, which is copied key by key into ContentValues.
                    if (funcList.contains("run") && TextUtils.isEmpty(androidMethod) && ownPage) {

                        Class clz = null;
                        if (! StringUtils2.isEmpty(androidClass)) {
                            try {
                                clz = Class.forName(androidClass);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            ContentValues parameter = new ContentValues();
                            if (!TextUtils.isEmpty(androidParam)){
                                HashMap<String, String> fromJson = gson.fromJson(androidParam, new TypeToken<HashMap<String, String>>() {
                                }.getType());
                                Set<String> keySets = fromJson.keySet();
                                for (String s : keySets) {
                                    parameter.put(s, fromJson.get(s));

                                }
                            }

                            if (clz != null) ActivityUtils2.startActivityWithTransitionAndParams(ShareWebViewActivity.this, clz, true, parameter);
                        }
                    }
                    if (funcList.contains("GobackAndRefresh")) {
                        // With history, the view goes back and then reloads whatever page is
                        // current 500 ms later, on this thread's Looper. Without history, the
                        // screen closes.
                        if (mAgentWeb.getWebCreator().getWebView() != null) {
                            if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
                                mAgentWeb.getWebCreator().getWebView().goBack();
                                // 延迟刷新页面
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAgentWeb.getWebCreator().getWebView().reload();
                                    }
                                }, 500);
                            } else {
                                finish();
                            }
                        }
                    }
                    if (funcList.contains("openMap")) {
                        // Coordinates and address reach the chooser as strings taken straight from
                        // the JSON, so a numeric JSON value fails the cast.
                        String address = (String) maps.get("address");
                        String latitude = (String) maps.get("latitude");
                        String longitude = (String) maps.get("longitude");

                        MapNavigator.showMapChooser(getRootView(), this, latitude, longitude, address);
                    }
                }
            } else if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
            } else if (url.endsWith("alipay_wap_dc.apk")) {
                // A link ending in this apk name is replaced by a fixed external download page,
                // which is opened in another app.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://d.alipay.com"));
                startActivity(intent);
            } else {
                // Any other URL is loaded here with the headers from commonHeader().
                loadUrl(url);
            }
        } catch (Exception e) {
            // Any failure above, including malformed JSON, is printed, and the method goes on to
            // return false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 分享行为
     */
    public void onShare() {
        // Re-creates the board if it is null, then shows it with whatever share URL and title the
        // last page load set.
        if (shareBoard == null) {
            shareBoard = new ShareBoard(this);
        }
        shareBoard.show(this);
    }

    @Override
    protected void doBack() {
        // Web history is used first; only when AgentWeb reports nothing to go back to does the
        // base class handle back.
        if(mAgentWeb.back()){
            mAgentWeb.getWebCreator().getWebView().goBack();
        }else {
            super.doBack();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same history-first path as the toolbar's left button.
        doBack();
    }

    /**
     * 公共请求头
     * @return 请求头
     */
    public Map<String, String> commonHeader() {
        // Builds a new empty map on every call, so loadUrl sends no extra headers.
        return new HashMap<>();
    }

    /**
     * 打开网页
     */
    public void loadUrl(String url) {
        // Does nothing when the WebView or the url is null.
        if (mAgentWeb.getWebCreator().getWebView() != null && url != null) {
            mAgentWeb.getWebCreator().getWebView().loadUrl(url, commonHeader());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lifecycle is forwarded to AgentWeb: pause and resume reach it before the base class,
        // destroy after.
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets key events first; only keys it doesn't handle reach the base class.
        if(mAgentWeb.handleKeyEvent(keyCode,event)){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share library can finish flows that return through an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public static Intent getIntent(Context context, String url) {
        // Title defaults to empty, which onReceivedTitle treats as having no fallback title.
        return getIntent(context, url,"");
    }

    public static Intent getIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, ShareWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    public static Intent getIntentWithUserInfo(Context context, String originUrl) {
        return getIntentWithUserInfo(context, originUrl, "");
    }

    public static Intent getIntentWithUserInfo(Context context, String originUrl, String title) {
        // Logged-in users get the encrypted session token appended as query parameter PWEBAPPLOGIN
        // through ApiEndpoints.appendParams; otherwise the URL is passed on unchanged.
        if (UserSession.getInstance().isLoggedIn()) {
            Map<String, String> queryParamsMap = new HashMap<>();
            RsaEncryptor encryptor = new RsaEncryptor();
            String encryptedSessionToken = encryptor.encryptSessionToken();
            queryParamsMap.put("PWEBAPPLOGIN", encryptedSessionToken);

            originUrl = ApiEndpoints.appendParams(originUrl, queryParamsMap);
        }
        return getIntent(context, originUrl, title);
    }

}
