/*
 * Shows the line items of one outpatient bill, either as a list or as a PDF. onInitialization
 * reads the hospital, visit record, bill and card from the intent under the keys
 * OutPatientBillActivity writes, then requestBillDetailSummary opens a dialog and hands the
 * parameters to the presenter. The BillDetailView methods settle the screen: loadBillDetailSummary
 * fills the list and hides the PDF, loadPdf hides the list and streams the file into the PDF view,
 * and onError shows the empty state.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.ylz.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.guide.bean.OutPatientBill;
import com.taltalio.healthlinyi.guide.bean.OutPatientBillDetailResponseEntity;
import com.taltalio.healthlinyi.guide.bean.OutRecord;
import com.taltalio.healthlinyi.adapter.OutPatientBillDetailAdapter;
import com.taltalio.healthlinyi.guide.presenter.OutPatientBillPresenter;
import com.taltalio.healthlinyi.guide.view.BillDetailView;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 门诊费用清单详情
 */
public class OutPatientBillDetailActivity extends BaseActivity<OutPatientBillPresenter> implements BillDetailView {

  @BindView(R.id.out_patient_patient_bill_detail_pdf)
  PDFView mPdfView;
  @BindView(R.id.rv_out_patient_patient_bill_detail)
  RecyclerView mRv;

  OutPatientBillDetailAdapter mAdapter;
  List<Map> mDatas = new ArrayList<>();
  OutRecord outRecord;
  MedicalGuideDTO medicalGuideDTO;
  OutPatientBill mBill;
  MedicalCardDTO medicalCardDTO;


  /**
   * Returns the view with id fl_content_view as this activity's registration target for the base
   * class.
   */
  @Override
  protected Object registerTarget() {
    return findViewById(R.id.fl_content_view);
  }

  @Override
  public void loadBillDetailSummary(OutPatientBillDetailResponseEntity.OutPatientBillDetailEntity data) {
    dismissDialog();
    // An empty list switches to the empty-data state and leaves both views as they were. A
    // non-empty one replaces the adapter, so each call shows only its own rows.
    if (data.getList().size() == 0) {
      mLoadService.showCallback(EmptyDataCallback.class);
      return;
    }
    mLoadService.showSuccess();
    mRv.setVisibility(View.VISIBLE);
    mPdfView.setVisibility(View.GONE);
    mAdapter = new OutPatientBillDetailAdapter(this, R.layout.item_bill_detail, data.getList());
    mRv.setAdapter(mAdapter);
  }

  @Override
  public void loadPdf(String url) {
    // The dialog from the summary request is closed here, and a new one is opened for the
    // download.
    dismissDialog();
    mLoadService.showSuccess();
    mRv.setVisibility(View.GONE);
    mPdfView.setVisibility(View.VISIBLE);
    // An "https" address starts with "http" and takes the http branch. An address with neither
    // prefix makes the thread end without loading anything.
    final Uri uri = Uri.parse(url);
    showDialog();
    // Fetch the PDF off the main thread, over FTP or HTTP depending on the address
    new Thread(new Runnable() {
      @Override
      public void run() {
        // The ftp test and the http test below both look at the whole address string.
        if (uri.toString().startsWith("ftp")) {
          // In this branch the dialog is dismissed when the stream arrives and again once the PDF
          // view reports its pages loaded.
          ApiClient.getFtpStream(uri, new ApiClient.StreamCallback() {

            @Override
            public void onError(String msg) {
              dismissDialog();
              showToast(msg);
            }

            @Override
            public void onResponse(InputStream response) {
              dismissDialog();
              // Skips rendering when the activity is already finishing, after the dialog has been
              // closed.
              if (isFinishing()) {
                return;
              }
              // Opens at page 0 with vertical swiping; a render failure shows a toast and closes
              // the dialog.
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
                  })
                  .onLoad(new OnLoadCompleteListener() {

                    @Override
                    public void loadComplete(int nbPages) {
                      dismissDialog();
                    }
                  })
                  .load();
            }
          });
        } else if (uri.toString().startsWith("http")) {
          ApiClient.getHttpStream(uri, new ApiClient.StreamCallback() {
            @Override
            public void onError(String msg) {
              dismissDialog();
              showToast(msg);
            }

            @Override
            public void onResponse(InputStream response) {
              dismissDialog();
              if (isFinishing()) {
                return;
              }
              // Unlike the ftp branch, exceptions thrown while setting up the load are caught here
              // and end in a toast.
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
                    })
                    .load();
              } catch (Exception e) {
                e.printStackTrace();
                showToast("文件打开失败");
                dismissDialog();
              }
            }
          });
        }
      }
    }).start();
  }

  /**
   * Any failure ends in the same empty-data state as an empty result list.
   */
  @Override
  public void onError(String msg) {
    ToastUtils2.show(msg);
    dismissDialog();
    mLoadService.showCallback(EmptyDataCallback.class);
  }

  @Override
  protected void onInitialization(Bundle savedInstanceState) {
    TitleBarManager.TitleBarBuilder builder = new TitleBarManager.TitleBarBuilder(getRootView());
    builder.setLeftIcon(R.drawable.arrow_gray_back)
        .setBackgroundColor(R.color.white)
        .setTitleView(TextViewFactory.createText("费用明细", R.color.topbar_text_color_black))
        .build();
    medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
    outRecord = (OutRecord) getIntent().getSerializableExtra("record");
    mBill = (OutPatientBill) getIntent().getSerializableExtra("bill");
    medicalCardDTO = (MedicalCardDTO) getIntent().getSerializableExtra("medicalCardDTO");
    // The layout manager is set once here; loadBillDetailSummary only swaps adapters.
    mRv.setLayoutManager(new LinearLayoutManager(this));
    requestBillDetailSummary();
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.activity_out_patient_bill_detail;
  }

  public void requestBillDetailSummary() {
    if (medicalCardDTO == null) {
      showToast("没有找到要查询的用户");
      return;
    }
    if (medicalGuideDTO == null) {
      showToast("没有找到该医院");
      return;
    }
    if (outRecord == null) {
      showToast("没有找到记录");
      return;
    }
    showDialog();
    // A TreeMap, unlike the HashMap in OutPatientBillActivity, keeps the keys in sorted order
    // whenever they are iterated.
    Map params = new TreeMap();
    params.put("merchId", medicalGuideDTO.getMerchId());
    params.put("medicalCardId", medicalCardDTO.getId() + "");
    params.put("regNo", outRecord.getRegNo());
    // feeOrderNo is optional. It is sent only when a bill came in the intent and its order number
    // is non-empty, so a missing bill does not stop the request.
    if (mBill != null && !StringUtils2.isEmpty(mBill.getFeeOrderNo()))
      params.put("feeOrderNo", mBill.getFeeOrderNo());
    // Only settleTime is sent here, as the first 8 characters of regTime, and only when regTime is
    // at least that long.
    if (outRecord.getRegTime() != null && outRecord.getRegTime().length() >= 8) {
      params.put("settleTime", outRecord.getRegTime().substring(0, 8));
    }
    // Each BillDetailView method this class implements closes the dialog opened above.
    getPresenter().loadOutPatientBillDetail(params);
  }
}
