/*
 * Shows the chosen user's outpatient visit records for a date range in a pull-to-refresh list, and
 * opens a bill screen when a record is tapped. onInitialization sets a default range of three
 * months back to now, reads the guide DTO from the launching intent, takes the session's current
 * medical card, wires the adapter, refresh and user-switch handlers, and then loads. getRecordList
 * is the single loader: refresh, load-service retry, user change, time choice and returned results
 * each first replace mStart/mEnd or medicalCardDTO and then call it. It posts the merchant id,
 * card id and formatted range, and refills the shared mDatas list that the adapter holds.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ylz.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.adapter.OutPatientRecordAdapter;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.guide.bean.OutRecord;
import com.taltalio.healthlinyi.home.bean.FamilyVO;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.dialog.ChangeUserDialog;
import com.taltalio.healthlinyi.weight.dialog.ChangeUserDialog2;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

public class OutPatientRecordActivity extends BaseActivity {

    @BindView(R.id.out_patient_record_username)
    TextView mRecordUserName;
    /**
     * The tappable user row; a tap shows the user-switch dialog built in onInitialization.
     */
    @BindView(R.id.out_patient_record_user)
    LinearLayout mRecordUser;

    @BindView(R.id.out_patient_record_list)
    RecyclerViewWithRefresh mRecyclerViewWithRefresh;
    /**
     * Created once in onInitialization around mDatas, so any later refill must go through that
     * same list.
     */
    OutPatientRecordAdapter mAdapter;

    /**
     * The adapter was handed this list, so getRecordList changes it in place (clear, then addAll)
     * and notifies; assigning a new list here would leave the adapter showing the old one.
     */
    List<OutRecord> mDatas = new ArrayList<>();

    /**
     * Range bounds sent as startTime and endTime; every range choice replaces both objects rather
     * than editing them.
     */
    private Calendar mStart;
    private Calendar mEnd;

    /**
     * 变更用户
     */
    ChangeUserDialog2 dialog;
    /**
     * Card whose records are listed; while it is null, getRecordList shows the empty state and
     * sends no request.
     */
    MedicalCardDTO medicalCardDTO;
    /**
     * Read from the intent extra; supplies merchId for the query and is forwarded to both bill
     * screens.
     */
    MedicalGuideDTO medicalGuideDTO;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_out_patient_record;
    }

    /**
     * Both callbacks dismiss the progress dialog and stop the refresh animation, then clear
     * mDatas, so records of a previous user or range never stay on screen under a new result.
     */
    public void getRecordList() {

        if (medicalCardDTO == null) {
            mLoadService.showCallback(EmptyDataCallback.class, "没有用户信息，请返回首页重新查询");
            return;
        }
        showDialog();
        Map<String, Object> param = new HashMap<>();
        param.put("merchId", medicalGuideDTO.getMerchId());
        // The card of the chosen user: the session's own card, or the family member picked in the
        // change-user dialog.
        param.put("medicalCardId", medicalCardDTO.getId() + "");
        // Both bounds use the same DateUtils format; with the default range, start is the moment
        // of opening minus three months and end is that moment.
        param.put("startTime", DateUtils.getDateFormat().format(mStart.getTime()));
        param.put("endTime", DateUtils.getDateFormat().format(mEnd.getTime()));
        ApiClient.request("portal.app.getOutTreatList", param, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dismissDialog();
                if (mRecyclerViewWithRefresh != null) {
                    mRecyclerViewWithRefresh.finishRefresh();
                }
                // On failure the empty message is shown and the list emptied, so stale rows are
                // not left behind it.
                mLoadService.showCallback(EmptyDataCallback.class, "没有找到您的门诊记录，请刷新试试");
                mDatas.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                // The progress dialog is dismissed before this check, so a closing activity does
                // not keep it showing; views are left untouched after that.
                if (isFinishing()) {
                    return;
                }
                // Success is shown first and is replaced below by an empty state when there is
                // nothing to list.
                mLoadService.showSuccess();
                if (mRecyclerViewWithRefresh != null) {
                    mRecyclerViewWithRefresh.finishRefresh();
                }
                mDatas.clear();
                // Only a non-null response whose code equals this literal is parsed; any other
                // code gives the "refresh" hint rather than the "adjust time" hint.
                if (response != null && "000000".equals(response.getRespCode())) {
                    List<OutRecord> outRecords = ResponseParser.parseList(response, OutRecord.class);
                    if (outRecords != null) {
                        mDatas.addAll(outRecords);
                    }
                    // Also covers a null parse result, since nothing is added and the size stays
                    // zero.
                    if (mDatas.size() <= 0) {
                        mLoadService.showCallback(EmptyDataCallback.class, "没有找到您的门诊记录，请调整查询时间试试");
                    }
                } else {
                    mLoadService.showCallback(EmptyDataCallback.class, "没有找到您的门诊记录，请刷新试试");
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Any result that carries data triggers a re-query; requestCode and resultCode are not
     * checked, and a bound whose extra is absent keeps its current value.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (data.getSerializableExtra("start") != null) {
                mStart = (Calendar) data.getSerializableExtra("start");
            }
            if (data.getSerializableExtra("end") != null) {
                mEnd = (Calendar) data.getSerializableExtra("end");
            }
            getRecordList();
        }
    }

    /**
     * Order matters: the range and guide DTO are set before any load, and the card is read from
     * the session before the first getRecordList, which otherwise only shows the "no user" state.
     */
    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("门诊记录", R.color.topbar_text_color_black))
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        showTimeDialog();
                    }
                })
                .setRightText("选择时间").build();
        // Default window is three months back to now, the same as option 1 of the time dialog.
        mStart = Calendar.getInstance();
        mStart.add(Calendar.MONTH, -3);
        mEnd = Calendar.getInstance();
        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        mAdapter = new OutPatientRecordAdapter(this, mDatas);
        if (mRecyclerViewWithRefresh != null) {
            mRecyclerViewWithRefresh.setAdapter(mAdapter);
        }
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object model, int position) {
                OutRecord outRecord = (OutRecord) model;
                // Records flagged as needing a fee list open OutPatientBillActivity, others open
                // OutPatientBillDetailActivity; both receive the record plus the current guide and
                // card so the next screen queries for the same user.
                if (outRecord.isNeedGetFeeList()) {
                    Intent chargeIntent = new Intent(OutPatientRecordActivity.this, OutPatientBillActivity.class);
                    chargeIntent.putExtra("record", outRecord);
                    chargeIntent.putExtra("medicalGuideDTO", medicalGuideDTO);
                    chargeIntent.putExtra("medicalCardDTO", medicalCardDTO);
                    ActivityUtils2.startActivityWithIntent(OutPatientRecordActivity.this, chargeIntent);
                } else {
                    Intent chargeIntent = new Intent(OutPatientRecordActivity.this, OutPatientBillDetailActivity.class);
                    chargeIntent.putExtra("record", outRecord);
                    chargeIntent.putExtra("medicalGuideDTO", medicalGuideDTO);
                    chargeIntent.putExtra("medicalCardDTO", medicalCardDTO);
                    ActivityUtils2.startActivityWithIntent(OutPatientRecordActivity.this, chargeIntent);
                }
            }
        });

        if (mRecyclerViewWithRefresh != null) {
            mRecyclerViewWithRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    getRecordList();
                }
            });
        }

        medicalCardDTO = UserSession.getInstance().getLoginInfo().getCurrentMedicalCardDTO();

        getRecordList();

        dialog = new ChangeUserDialog2(this);
        dialog.setSelectListener(new ChangeUserDialog2.OnSelectListener() {
            @Override
            public void onSelece(FamilyVO familyVO) {
                // A null selection switches back to the logged-in user's own card; otherwise the
                // family member's card is used, and the list reloads either way.
                if (familyVO == null) {
                    medicalCardDTO = UserSession.getInstance().getLoginInfo().getCurrentMedicalCardDTO();
                } else {
                    medicalCardDTO = familyVO.getMedicalCardDTO();
                }
                getRecordList();
            }
        });

        mRecordUser.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The member list is ensured after showing, so the dialog is already visible while
                // its entries are supplied.
                dialog.show();
                // the members to choose from: the family cache, or fetched while the dialog shows
                dialog.ensureUserList();
            }
        });
        getRecordList();
    }

    @Override
    protected void onLoadRefresh() {
        // Reloads with whatever card and range are current.
        getRecordList();
    }

    @Override
    protected Object registerTarget() {
        return mRecyclerViewWithRefresh;
    }

    /**
     * Built on the first tap of the title's right text and reused afterwards, so its listener is
     * attached once.
     */
    ChangeUserDialog mTimeChangeDialog;

    public void showTimeDialog() {
        if (mTimeChangeDialog == null) {
            mTimeChangeDialog = new ChangeUserDialog(this);
            mTimeChangeDialog.setOnSelectListener(new ChangeUserDialog.OnSelectListener() {
                @Override
                public void onSelece(int position, String content) {
                    // Position sets how far start goes back from now: 0 is one month, 1 three
                    // months, 2 six months, 3 one year, 4 two years, 5 five years; end becomes
                    // now. For example position 3 gives now minus one year to now. Any other
                    // position keeps the old range but still re-queries.
                    switch (position) {
                        case 0:
                            mStart = Calendar.getInstance();
                            mStart.add(Calendar.MONTH, -1);
                            mEnd = Calendar.getInstance();
                            break;
                        case 1:
                            mStart = Calendar.getInstance();
                            mStart.add(Calendar.MONTH, -3);
                            mEnd = Calendar.getInstance();
                            break;
                        case 2:
                            mStart = Calendar.getInstance();
                            mStart.add(Calendar.MONTH, -6);
                            mEnd = Calendar.getInstance();
                            break;
                        case 3:
                            mStart = Calendar.getInstance();
                            mStart.add(Calendar.YEAR, -1);
                            mEnd = Calendar.getInstance();
                            break;
                        case 4:
                            mStart = Calendar.getInstance();
                            mStart.add(Calendar.YEAR, -2);
                            mEnd = Calendar.getInstance();
                            break;
                        case 5:
                            mStart = Calendar.getInstance();
                            mStart.add(Calendar.YEAR, -5);
                            mEnd = Calendar.getInstance();
                            break;
                    }

                    getRecordList();
                }
            });
        }
        mTimeChangeDialog.show();
    }

}
