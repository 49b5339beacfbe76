/*
 * Shows one appointment order passed in the intent and lets the user cancel it. onInitialization
 * reads the order and builds a title bar whose right-hand cancel action exists only for orders
 * with status "1". It then prepares the confirm dialog and fills the views through setData.
 * Confirming the dialog runs appoUnbook, which sends the cancel request and, on success, sets
 * RESULT_OK and calls doBack.
 */
package com.taltalio.healthlinyi.appointment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.appointment.bean.AppoOrder;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.utils.mask.MaskUtil;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.dialog.ConfirmDialog2;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AppoUnBookActivity extends BaseActivity {

    @BindView(R.id.appo_unbook_doctor_icon)
    ImageView mDoctorIcon;
    @BindView(R.id.appo_unbook_doctor_name)
    TextView mDoctorName;
    @BindView(R.id.appo_unbook_doctor_grade)
    TextView mDoctorGrade;
    @BindView(R.id.appo_unbook_hospital)
    TextView mHospital;
    @BindView(R.id.appo_unbook_depart)
    TextView mDepart;
    @BindView(R.id.appo_unbook_time)
    TextView mTime;
    @BindView(R.id.appo_unbook_sequence)
    TextView mSequence;
    @BindView(R.id.appo_unbook_person)
    TextView mPerson;
    @BindView(R.id.appo_unbook_phone)
    TextView mPhone;

    ConfirmDialog2 mCancelDialog;
    /**
     * This comes from the intent extra "appoOrder" and may be null. In that case setData sets no
     * view and appoUnbook refuses with a toast.
     */
    AppoOrder mAppoOrder;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_appo_unbook;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        mAppoOrder = (AppoOrder) getIntent().getSerializableExtra("appoOrder");
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("确认预约", R.color.topbar_text_color_black))
                .setRightText(mAppoOrder!=null && "1".equals(mAppoOrder.getStatus()) ? "取消预约" : "")
                .setRightClickListener(mAppoOrder!=null && "1".equals(mAppoOrder.getStatus()) ?new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The dialog field is assigned only after the title bar is built, so this
                        // check keeps a click from reaching a null dialog.
                        if (mCancelDialog != null) {
                            mCancelDialog.show();
                        }
                    }
                } : null)
                .build();
        mCancelDialog = new ConfirmDialog2(this);
        mCancelDialog.setContent("提示", "请确定是否取消预约？", "取消", "确定");
        mCancelDialog.setConfirmDialogListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onPositiveClick() {
                // Only the positive button cancels, and the negative handler does nothing.
                appoUnbook();
            }

            @Override
            public void onNagetiveClick() {

            }
        });
        setData();
    }

    private void setData() {
        if (mAppoOrder == null) {
            return;
        }

        // Empty names are skipped, so the view keeps whatever text it already had.
        if (!StringUtils2.isEmpty(mAppoOrder.getHospName())) {
            mHospital.setText(mAppoOrder.getHospName());
        }
        if (!StringUtils2.isEmpty(mAppoOrder.getDoctorName())) {
            mDoctorName.setText(mAppoOrder.getDoctorName());
        }
        if (!StringUtils2.isEmpty(mAppoOrder.getDepartName())) {
            mDepart.setText(mAppoOrder.getDepartName());
        }
        Date date;
        // When the treat time is longer than eight characters, only its first eight are parsed as
        // yyyyMMdd, so trailing time digits do not break the parse. Shorter or null values are
        // passed to parseDate as they are.
        if (mAppoOrder.getTreatTime() != null && mAppoOrder.getTreatTime().length() > 8) {
            date = DateUtils.parseDate(mAppoOrder.getTreatTime().substring(0, 8), "yyyyMMdd");
        } else {
            date = DateUtils.parseDate(mAppoOrder.getTreatTime(), "yyyyMMdd");
        }
        // Without a parsable date, neither the time line nor the weekday line is set.
        if (date != null) {
            // The time line is the date as yyyy-MM-dd, followed by a space and the source time
            // when that is not empty.
            StringBuilder timeBuilder = new StringBuilder(DateUtils.formatDate(date, new SimpleDateFormat("yyyy-MM-dd")));
            String treatTime = mAppoOrder.getSourceTime();
            if (!StringUtils2.isEmpty(treatTime)) {
                timeBuilder.append(" ").append(treatTime);
            }
            mTime.setText(timeBuilder.toString());
            // The second line is the weekday name of the date followed by the queue number in
            // brackets.
            StringBuilder sequenceBuilder = new StringBuilder(DateUtils.getWeekName(date))
                    .append(" (").append("第").append(mAppoOrder.getSequence()).append("号").append(")");
            mSequence.setText(sequenceBuilder.toString());
        }
        // The card number is shown through MaskUtil.maskDottedId rather than in full.
        mPerson.setText(mAppoOrder.getName() + "(" + MaskUtil.maskDottedId(mAppoOrder.getCardNo()) + ")");
        mPhone.setText(mAppoOrder.getPhone());
    }

    private void appoUnbook() {
        if (mAppoOrder == null) {
            showToast("没有找到该预约");
            return;
        }
        // The progress dialog opens before the request, and both callbacks dismiss it.
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("merchId", mAppoOrder.getMerchId());
        map.put("appointmentId", mAppoOrder.getId() + "");
        map.put("treatUserId", mAppoOrder.getOrderUserId());

        // The cancel request sends the merchant id, the appointment id and the order's user id.
        ApiClient.request("portal.app.cancelBook", map, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtils2.showError("取消预约失败");
            }

            @Override
            public void onResponse(XBaseResponse xBaseResponse, int id) {
                dismissDialog();
                // The dialog is dismissed before the finishing check, so it closes even when the
                // reply is ignored.
                if (isFinishing()) {
                    return;
                }
                if (xBaseResponse != null && "000000".equals(xBaseResponse.getRespCode())) {
                    showToast("取消预约成功");
                    // RESULT_OK is set before doBack, so a caller that started this screen for a
                    // result can learn that the cancel succeeded.
                    setResult(Activity.RESULT_OK);
                    doBack();
                } else {
                    ToastUtils2.showError("取消预约失败");
                }
            }
        });
    }

    private static final int REQUEST_FOR_FAMILY = 101;

}
