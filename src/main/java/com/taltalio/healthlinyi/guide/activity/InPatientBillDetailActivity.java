/*
 * Shows the fee details of one in-patient bill, either as a list or as a PDF. On start it reads
 * the card, hospital, record and bill objects from the intent, sets up the list adapter and asks
 * the server for the details. The reply decides which of the two views is shown. A PDF is fetched
 * on a new thread over FTP or HTTP, chosen by the URL prefix, and streamed into the PDF view.
 * Failed or empty replies switch the content area to the empty-data state.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.adapter.ParamsAdapter;
import com.taltalio.healthlinyi.guide.bean.InPatientBill;
import com.taltalio.healthlinyi.guide.bean.InRecord;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.guide.bean.OutPatientBillDetail;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.ylz.ehui.ui.titlebar.TitleBarManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class InPatientBillDetailActivity extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_in_patient_bill_detail;
    }

    @BindView(R.id.in_patient_patient_bill_detail_pdf)
    PDFView mPdfView;
    @BindView(R.id.in_patient_patient_bill_detail_list)
    ListView mListView;
    @BindView(R.id.fl_content_view_layout)
    FrameLayout mContentView;


    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place so the adapter keeps
     * the same list object.
     */
    List<Map> mDatas = new ArrayList<>();
    ParamsAdapter mAdapter;

    MedicalCardDTO medicalCardDTO;
    MedicalGuideDTO medicalGuideDTO;
    InRecord inRecord;
    /**
     * Optional: when null, the request is sent without feeOrderNo and feeTime.
     */
    InPatientBill mBill;
    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        TitleBarManager.TitleBarBuilder builder = new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("费用明细",R.color.topbar_text_color_black))
                ;
        builder.build();
        // The extras are read by key, and any of them may be absent. getBillDetail checks the
        // card, hospital and record for null, but not the bill.
        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        inRecord = (InRecord) getIntent().getSerializableExtra("record");
         mBill = (InPatientBill) getIntent().getSerializableExtra("bill");

        medicalCardDTO = (MedicalCardDTO) getIntent().getSerializableExtra("medicalCardDTO");

        // The adapter must exist before getBillDetail runs, because the response callback notifies
        // it after refilling mDatas.
        mAdapter = new ParamsAdapter(this,mDatas,R.layout.item_in_patient_bill_detail);
        mListView.setAdapter(mAdapter);
        getBillDetail();
    }

    @Override
    protected Object registerTarget() {
        return mContentView;
    }


    //获取账单详情数据
    public void getBillDetail(){
        // The checks run in a fixed order, so only the first missing object is reported, and the
        // method returns before the dialog is shown or any request is sent.
        if (medicalCardDTO == null){
            showToast("没有找到要查询的用户");
            return;
        }
        if(medicalGuideDTO==null) {
            showToast("没有找到该医院");
            return;
        }
        if (inRecord == null){
            showToast("没有找到记录");
            return;
        }
        showDialog();
        Map params = new HashMap();
        params.put("inTreatNo",inRecord.getInTreatNo());
        // Concatenating with an empty string turns the id into a String whatever its type.
        params.put("medicalCardId",""+medicalCardDTO.getId());

        params.put("merchId", medicalGuideDTO.getMerchId());

        // This puts the same key and value a second time, so the map is unchanged.
        params.put("inTreatNo",inRecord.getInTreatNo());
        params.put("inTreatId",inRecord.getId());
        params.put("id",inRecord.getId());

        if(mBill!=null) {
            params.put("feeOrderNo", mBill.getFeeOrderNo());

            // The settle time is sent only if it has at least 8 characters, and only its first 8
            // are kept. For example, a 14-character value is cut to characters 0 to 7.
            if (mBill.getSettleTime() != null && mBill.getSettleTime().length() >= 8)
                params.put("feeTime", mBill.getSettleTime().substring(0, 8));
        }

        // startTime is sent only when checkStartTime is non-null, but the value comes from
        // comeHospTime, again cut to 8 characters. endTime below follows the same pattern with
        // checkEndTime and leaveHospTime.
        if (inRecord.getCheckStartTime() != null && inRecord.getComeHospTime() != null && inRecord.getComeHospTime().length() >= 8){
            params.put("startTime",inRecord.getComeHospTime().substring(0,8));
        }
        if (inRecord.getCheckEndTime() != null && inRecord.getLeaveHospTime() != null && inRecord.getLeaveHospTime().length() >= 8){
            params.put("endTime",inRecord.getLeaveHospTime().substring(0,8));
        }
        // Calls the portal.app.getInTreatFee service. Both callbacks return early if the activity
        // has already been destroyed, so they never touch its views after that.
        ApiClient.request("portal.app.getInTreatFee", params,false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()){
                    return;
                }
                e.printStackTrace();

                dismissDialog();
                    // On a network error the content area shows the empty-data state instead of
                    // the list.
                    mLoadService.showCallback(EmptyDataCallback.class);
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()){
                    return;
                }
                dismissDialog();
                // showSuccess is called first and then replaced by the empty-data state below when
                // the reply code is not 000000 or the parsed list is null or empty.
                mLoadService.showSuccess();
                if(null != response && "000000".equals(response.getRespCode())) {
                    OutPatientBillDetail billDetail = ResponseParser.parse(response, OutPatientBillDetail.class);
                    if (billDetail == null || billDetail.getList() == null || billDetail.getList().size() == 0) {
                        mLoadService.showCallback(EmptyDataCallback.class);
                    } else {
                        // An empty pdfUrl means the rows are shown in the list view. Otherwise the
                        // PDF view is shown and the list is left untouched.
                        if (StringUtils2.isEmpty(billDetail.getPdfUrl())) {
                            mListView.setVisibility(View.VISIBLE);
                            mPdfView.setVisibility(View.GONE);
                            if (mDatas != null) {
                                mDatas.clear();
                                if (billDetail.getList() != null)
                                    mDatas.addAll(billDetail.getList());
                            }
                            if (mAdapter != null)
                                mAdapter.notifyDataSetChanged();
                        } else {
                            mPdfView.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                            Uri uri = Uri.parse(billDetail.getPdfUrl());
                            loadPdf(uri);
                        }
                    }
                }
                else{
                    mLoadService.showCallback(EmptyDataCallback.class);
                }
            }
        });
    }

    /**
     * Shows the loading dialog, then fetches the PDF on a new thread so the stream request stays
     * off the calling thread. Only URIs starting with ftp or http are loaded, and any other scheme
     * starts no request.
     */
    public void loadPdf(final Uri uri){
        showDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The check matches any string that starts with ftp, so an ftps URI also goes to
                // getFtpStream.
                if (uri.toString().startsWith("ftp")){
                    ApiClient.getFtpStream(uri, new ApiClient.StreamCallback() {
                        @Override
                        public void onError(String error) {
                            dismissDialog();
                            showToast(error);
                        }

                        @Override
                        public void onResponse(InputStream is) {
                            dismissDialog();
                            // The dialog is dismissed before this check, so a finishing activity
                            // returns without leaving it shown and without loading into the view.
                            // The dialog is dismissed again when the load completes or fails.
                            if (isFinishing()){
                                return ;
                            }
                            mPdfView.fromStream(is)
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
                }else {
                    // Because ftp is tested first, this branch gets everything else starting with
                    // http, including https.
                    if (uri.toString().startsWith("http")){
                        ApiClient.getHttpStream(uri, new ApiClient.StreamCallback() {
                            @Override
                            public void onError(String error) {
                                dismissDialog();
                                showToast(error);
                            }

                            @Override
                            public void onResponse(InputStream is) {
                                dismissDialog();
                                if (isFinishing()){
                                    return ;
                                }
                                // In this branch, exceptions thrown while building or starting the
                                // load are caught here. Load errors reported later only show a
                                // toast, because the dialog was already dismissed above.
                                try {
                                    mPdfView.fromStream(is)
                                            .enableSwipe(true)
                                            .swipeHorizontal(false)
                                            .defaultPage(0)
                                            .onError(new OnErrorListener() {
                                                @Override
                                                public void onError(Throwable t) {
                                                    showToast("文件打开失败");
                                                }
                                            }).load();
                                }catch (Exception e){
                                    e.printStackTrace();
                                    showToast("文件打开失败");
                                    dismissDialog();
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }
}
