/*
 * Shows one medical report: it reads the report summary from the launch intent, asks the presenter
 * for the full report, and then shows it in one of three ways. If the response carries a cgi url,
 * that page loads in the X5 WebView. Otherwise a header card and result list are filled in, and a
 * button tagged with the pdf url is shown. Clicking the button fetches the first listed url as an
 * ftp or http stream and renders it in the PDFView, falling back to the WebView when the fetch
 * fails. Each display method hides the other panes, and setWebView runs before the request so the
 * WebView is configured before any url can reach it.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xys.libzxing.zxing.utils.CodeUtils;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.ylz.ehui.ui.safeWebview.CustomX5WebView;
import com.taltalio.healthlinyi.guide.bean.ReportResponseEntity;
import com.taltalio.healthlinyi.guide.bean.ReportSummaryResponseEntity;
import com.taltalio.healthlinyi.adapter.ReportItemAdapter;
import com.taltalio.healthlinyi.guide.presenter.ReportPresenter;
import com.taltalio.healthlinyi.guide.view.ReportView;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.utils.GenderUtils;
import com.taltalio.healthlinyi.utils.LogUtils;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class ReportDetailActivity extends BaseActivity<ReportPresenter> implements ReportView, View.OnClickListener {

    /**
     * Builds the launch intent; the param is stored under EXTRA_KEY and read back in
     * onInitialization with getSerializableExtra under the same key.
     */
    public static Intent getIntent(ReportSummaryResponseEntity.Param param) {

        Intent intent = new Intent(AppContextHolder.getContext(), ReportDetailActivity.class);
        intent.putExtra(EXTRA_KEY, param);

        return intent;
    }

    @BindView(R.id.report_detail_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.ll_report_content_layout)
    LinearLayout mReportDetailContent;

    @BindView(R.id.iv_report_icon)
    ImageView mUserIcon;

    @BindView(R.id.tv_report_name)
    TextView mUserName;

    @BindView(R.id.tv_report_sex_and_num)
    TextView mSexAndNum;

    @BindView(R.id.iv_bar_code)
    ImageView mBarCode;

    @BindView(R.id.tv_report_department)
    TextView mDepartment;

    @BindView(R.id.tv_report_doctor_name)
    TextView mDoctorName;

    @BindView(R.id.tv_report_type)
    TextView mReportType;

    @BindView(R.id.iv_bar_code_num)
    TextView mBarCodeNum;

    @BindView(R.id.tv_remark)
    TextView mRemark;

    @BindView(R.id.bt_check_report_pdf)
    Button mCheckReportPdf;

    @BindView(R.id.report_detail_pdf)
    PDFView mPdfView;

    @BindView(R.id.report_detial_webView)
    CustomX5WebView mWebView;

    /**
     * Created only when the response has a non-null result list, so it stays null otherwise.
     */
    ReportItemAdapter mAdapter;
    /**
     * Summary passed in the intent; null when the extra is missing, which getBillDetail checks
     * before using it.
     */
    private ReportSummaryResponseEntity.Param mReportSummaryResponseEntity;

    /**
     * Fills the header from UserSession and the intent summary, and the result list from the
     * response; it needs mReportSummaryResponseEntity already set by onInitialization.
     */
    private void inflatReportDetailContent(ReportResponseEntity.Param paramsResEntity) {

        mUserIcon.setImageResource(GenderUtils.isFemale(UserSession.getInstance().getCurrentSex()) ? R.drawable.user_girl_no_shadow : R.drawable.user_boy_no_shadow);
        mUserName.setText(UserSession.getInstance().getDisplayName());
        // The view's current text is used as the format string, with the sex text and then the
        // report number as its two arguments; once replaced, the placeholders are gone, so a
        // second call would not refill them.
        mSexAndNum.setText(String.format(mSexAndNum.getText().toString(), UserSession.getInstance().getSexText(), mReportSummaryResponseEntity.getReportNo()));

        // The bar code encodes the report number at 560 by 80 dp, converted to pixels for the
        // bitmap size.
        Bitmap bitmap = CodeUtils.createBarCode(this,
                mReportSummaryResponseEntity.getReportNo(),
                DensityUtils.dp2px(560.0F),
                DensityUtils.dp2px(80.0F), false);

        mBarCode.setImageBitmap(bitmap);

        mDepartment.setText(mReportSummaryResponseEntity.getDepartName());
        mDoctorName.setText(mReportSummaryResponseEntity.getDoctorName());
        mReportType.setText(mReportSummaryResponseEntity.getDepartName());

        mBarCodeNum.setText(mReportSummaryResponseEntity.getReportNo());
        mRemark.setText(paramsResEntity.getRemark());

        List<ReportResponseEntity.ReportResList> reportResList = paramsResEntity.getReportResList();

        // A null list leaves the RecyclerView without an adapter; an empty list gets an adapter
        // with no rows.
        if (reportResList != null) {
            mAdapter = new ReportItemAdapter(this, R.layout.item_report_detail, reportResList);
            mRecyclerView.setAdapter(mAdapter);
            // Nested scrolling is off so the list does not scroll on its own inside the page.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mAdapter.notifyDataSetChanged();
        }
    }

    private static final String EXTRA_KEY = "param";

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // The cast yields null if no extra was passed under EXTRA_KEY.
        mReportSummaryResponseEntity = (ReportSummaryResponseEntity.Param) getIntent().getSerializableExtra(EXTRA_KEY);
        TitleBarManager.TitleBarBuilder titleBarBuilder = new TitleBarManager.TitleBarBuilder(getRootView());
        titleBarBuilder.setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("报告单查询", R.color.topbar_text_color_black))
                .build();

        // The WebView clients and JavaScript settings must be in place before getBillDetail, whose
        // response may load a cgi url straight away.
        setWebView();
        getBillDetail();
    }

    /**
     * Sends the four summary fields to the presenter; the progress dialog shown here is dismissed
     * in loadReport on success or in onError on failure.
     */
    public void getBillDetail() {
        if (mReportSummaryResponseEntity == null) {
            showToast("没有找到该报告单");
            return;
        }

        showDialog();
        Map<String, String> paramMap = new ArrayMap<>();

        paramMap.put("type", mReportSummaryResponseEntity.getType());
        paramMap.put("reportNo", mReportSummaryResponseEntity.getReportNo());
        paramMap.put("categoryCode", mReportSummaryResponseEntity.getCategoryCode());
        paramMap.put("merchId", mReportSummaryResponseEntity.getMerchId());

        getPresenter().loadReport2(paramMap);
    }

    @Override
    public void onClick(View v) {

        // The tag is the pdf url set in loadReport; a null or empty tag means there is no file, so
        // only a toast is shown.
        String tag = v.getTag() == null ? "" : String.valueOf(v.getTag());
        if (StringUtils2.isEmpty(tag)) {
            ToastUtils2.show("暂无报告单");
            return;
        }

        // For a tag such as "a.pdf,b.pdf", only "a.pdf" is loaded.
        if (tag.contains(",")) {
            tag = tag.split(",")[0];
        }
        showByPdfView(tag);


    }

    /**
     * 1、放入 pdf link 请求pdf 文件流传入 pdf显示 ， 失败 作为url加载
     * 2、放入link  加载网页
     */
    @Override
    public void loadReport(ReportResponseEntity.Param entity) {
        // Closes the dialog opened by getBillDetail.
        dismissDialog();

        // A non-empty cgi url takes priority, and the pdf url and detail card are then not used at
        // all.
        if (!StringUtils2.isEmpty(entity.getCgiUrl())) {
            //使用cgi 加载链接（Webview）
            showByWebView(entity.getCgiUrl());

        } else {//使用pdfView
            // The pdf url waits on the button until it is clicked; if it is null or empty, onClick
            // shows a toast instead.
            mCheckReportPdf.setTag(entity.getPdfUrl());
            mCheckReportPdf.setOnClickListener(this);

            mReportDetailContent.setVisibility(View.VISIBLE);
            mCheckReportPdf.setVisibility(View.VISIBLE);
            mPdfView.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);
            inflatReportDetailContent(entity);
        }
    }

    /**
     * Switches to the pdf pane before the download starts, so it stays visible but empty until a
     * stream arrives or the WebView fallback replaces it.
     */
    private void showByPdfView(String pdfUrl) {
        mPdfView.setVisibility(View.VISIBLE);
        mReportDetailContent.setVisibility(View.GONE);
        mCheckReportPdf.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);

        loadPdf(pdfUrl);

    }

    /**
     * Posted to the UI thread because it is also called from loadPdf's stream callbacks, which
     * follow a background thread.
     */
    private void showByWebView(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mReportDetailContent.setVisibility(View.GONE);
                mCheckReportPdf.setVisibility(View.GONE);
                mPdfView.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                mWebView.loadUrl(url);
            }
        });
    }

    @Override
    public void onError(String msg) {
        // Shows the presenter's error and closes the dialog opened by getBillDetail.
        ToastUtils2.showError(msg);
        dismissDialog();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_report_detail;
    }

    public void setWebView() {

        // Forwards page console output to the verbose log; returning true marks each message as
        // handled.
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.logVerbose(consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
                return true;
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // The loaded page's title becomes the activity title.
                setTitle(webView.getTitle());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {

                // Every link is loaded inside this same WebView, and returning true tells it the
                // navigation was handled here.
                webView.loadUrl(s);

                return true;
            }
        });
        // Drops cached content and back history before the first page is loaded.
        mWebView.clearCache(true);
        mWebView.clearHistory();

        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true); //允许使用js
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

    }

    /**
     * Downloads the file and shows it in the PDFView, or falls back to the WebView; the dialog
     * opened here is dismissed in every branch.
     */
    public void loadPdf(final String url) {

        final Uri uri = Uri.parse(url);

        showDialog();
        // The scheme check and the stream request are started from a new thread, not the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (uri.toString().startsWith("ftp")) {
                    ApiClient.getFtpStream(uri, new ApiClient.StreamCallback() {
                        @Override
                        public void onError(String msg) {
                            dismissDialog();
                            // A failed ftp fetch falls back to opening the same url in the
                            // WebView.
                            showByWebView(url);
                        }

                        @Override
                        public void onResponse(InputStream response) {
                            dismissDialog();

                            // Once the activity is finishing, the stream is not rendered into its
                            // views.
                            if (isFinishing()) {
                                return;
                            }
                            // Renders with vertical swiping from page 0; a render error shows a
                            // toast, and a completed load closes the dialog.
                            mPdfView.fromStream(response)
                                    .enableSwipe(true)
                                    .swipeHorizontal(false)
                                    .defaultPage(0)
                                    .onError(new OnErrorListener() {
                                        @Override
                                        public void onError(Throwable t) {
                                            showToast("文件打开失败");
                                            dismissDialog();
                                        }
                                    }).onLoad(new OnLoadCompleteListener() {
                                @Override
                                public void loadComplete(int nbPages) {
                                    dismissDialog();
                                }
                            }).load();
                        }
                    });
                } else if (uri.toString().startsWith("http")) {

                    // Same flow as the ftp branch, but over http or https.
                    ApiClient.getHttpStream(uri, new ApiClient.StreamCallback() {
                        @Override
                        public void onError(String msg) {
                            dismissDialog();
                            showByWebView(url);
                        }

                        @Override
                        public void onResponse(InputStream response) {
                            dismissDialog();
                            if (isFinishing()) {
                                return;
                            }
                            // Setup of the render is wrapped so that any exception thrown here
                            // switches to the WebView with the same url.
                            try {
                                mPdfView.fromStream(response)
                                        .enableSwipe(true)
                                        .swipeHorizontal(false)
                                        .defaultPage(0)
                                        .onError(new OnErrorListener() {
                                            @Override
                                            public void onError(Throwable t) {
                                                showToast("文件打开失败");
                                            }
                                        }).load();
                            } catch (Exception e) {
                                e.printStackTrace();
                                showByWebView(url);
                                dismissDialog();
                            }
                        }
                    });

                } else {
                    // An unrecognised scheme only closes the dialog on the UI thread and loads
                    // nothing.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                        }
                    });
                }
            }
        }).start();
    }
}
