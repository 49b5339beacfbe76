/*
 * Shows a patient's inpatient records for a chosen date window and opens a bill screen for the
 * record tapped. onInitialization sets up the title bar, the adapter, a default three-month
 * window, the card picker and the refresh hooks, and then loads once through getRecordList.
 * getRecordList posts the merchant id, card id and both dates, then rewrites mDatas and the page
 * state from the reply. The window (mStart, mEnd) and the current card (medicalCardDTO) are shared
 * state: the time dialog, onActivityResult and the card picker each change one of them and then
 * reload. medicalGuideDTO must come in the launching Intent, because every request reads its
 * merchant id.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.guide.bean.InRecord;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.home.bean.FamilyVO;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.taltalio.healthlinyi.adapter.InPatientRecordAdapter;
import com.taltalio.healthlinyi.mine.cache.FamilyCache;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.dialog.ChangeUserDialog;
import com.taltalio.healthlinyi.weight.dialog.ChangeUserDialog2;
import com.taltalio.healthlinyi.weight.layout.PageStateView;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

/**
 * 住院记录
 */

public class InPatientRecordActivity extends BaseActivity {
    /**
     * Read from the "medicalGuideDTO" Intent extra; it supplies merchId to each request and is
     * passed on to both bill screens.
     */
    MedicalGuideDTO medicalGuideDTO;
    /**
     * Backing list handed to mAdapter by reference, so getRecordList clears and refills it in
     * place instead of replacing it.
     */
    List<InRecord> mDatas = new ArrayList<>();
    InPatientRecordAdapter mAdapter;
    /**
     * Start of the query window; each change builds a fresh Calendar, and the item click stamps
     * the current value onto the record it opens.
     */
    private Calendar mStart;
    private Calendar mEnd;

    @BindView(R.id.in_patient_record_user)
    LinearLayout mRecordUser;
    @BindView(R.id.in_patient_record_user_name)
    TextView mRecordUserName;
    @BindView(R.id.in_patient_record_list)
    RecyclerViewWithRefresh mRecyclerViewWithRefresh;
    @BindView(R.id.page_state)
    PageStateView mPageState;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_in_patient_record;
    }

    @Override
    protected void onInitialization(Bundle icicle) {
        new TitleBarManager.TitleBarBuilder(getRootView()).setLeftIcon(R.drawable.arrow_gray_back).setBackgroundColor(R.color.white).setRightText("选择时间").setRightClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showTimeDialog();
            }
        }).setTitleView(TextViewFactory.createText("住院记录", R.color.topbar_text_color_black)).build();
        mAdapter = new InPatientRecordAdapter(this, mDatas);
        mRecyclerViewWithRefresh.setAdapter(mAdapter);
        // Default window runs from three months ago to now; Calendar.add clamps the day, so 31 May
        // goes back to the last day of February.
        mStart = Calendar.getInstance();
        mStart.add(Calendar.MONTH, -3);
        mEnd = Calendar.getInstance();
        // Must be read before the first getRecordList call below, which uses it without a null
        // check.
        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                // Takes the record from mDatas by position rather than using the data argument.
                InRecord record = mDatas.get(position);
                if (record != null) {
                    // The record's flag picks the target: InPatientBillActivity, which first lists
                    // fees, or InPatientBillDetailActivity directly; both get the same three
                    // extras.
                    if (record.isNeedGetFeeList()) {
                        Intent intent = new Intent(InPatientRecordActivity.this, InPatientBillActivity.class);
                        //把日期格式化成yyyyMMdd
                        record.setCheckStartTime(DateUtils.formatDate(mStart.getTime(), "yyyyMMdd"));
                        // The record object in mDatas is changed in place, so it keeps the window
                        // that was current at the last click; the list request uses
                        // DateUtils.getDateFormat instead of this compact pattern.
                        record.setCheckEndTime(DateUtils.formatDate(mEnd.getTime(), "yyyyMMdd"));
                        intent.putExtra("record", record);
                        intent.putExtra("medicalGuideDTO", medicalGuideDTO);
                        // This is the card selected now, which may belong to a family member
                        // rather than the logged-in user.
                        intent.putExtra("medicalCardDTO", medicalCardDTO);
                        ActivityUtils2.startActivityWithIntent(InPatientRecordActivity.this, intent);
                    } else {
                        Intent intent = new Intent(InPatientRecordActivity.this, InPatientBillDetailActivity.class);
                        record.setCheckStartTime(DateUtils.formatDate(mStart.getTime(), "yyyyMMdd"));
                        record.setCheckEndTime(DateUtils.formatDate(mEnd.getTime(), "yyyyMMdd"));
                        intent.putExtra("record", record);
                        intent.putExtra("medicalGuideDTO", medicalGuideDTO);
                        intent.putExtra("medicalCardDTO", medicalCardDTO);
                        ActivityUtils2.startActivityWithIntent(InPatientRecordActivity.this, intent);
                    }
                }
            }
        });

        // Pull-to-refresh reloads with the current card and window; both request callbacks call
        // finishRefresh to stop the spinner.
        mRecyclerViewWithRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getRecordList();
            }
        });

        // Starts with the session's current card; if that is null, the label stays unchanged and
        // getRecordList shows the "no user info" state without sending a request.
        medicalCardDTO = UserSession.getInstance().getLoginInfo().getCurrentMedicalCardDTO();
        setUserInfo();

        // Built once and reused for every open of the user row.
        dialog = new ChangeUserDialog2(this);
        dialog.setSelectListener(new ChangeUserDialog2.OnSelectListener() {
            @Override
            public void onSelece(FamilyVO familyVO) {
                // A null selection falls back to the logged-in user's own current card.
                if (familyVO == null) {
                    medicalCardDTO = UserSession.getInstance().getLoginInfo().getCurrentMedicalCardDTO();
                } else {
                    medicalCardDTO = familyVO.getMedicalCardDTO();
                }
                // The label and the list follow the chosen card.
                setUserInfo();
                getRecordList();
            }
        });

        mRecordUser.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.show();
                // the members to choose from: the family cache, or fetched while the dialog shows
                dialog.ensureUserList();
            }
        });

        // Retry button on the empty or error state reloads with the current card and window.
        mPageState.setRefreshListener(new PageStateView.RefreshListener() {
            @Override
            public void onRefreshClick() {
                getRecordList();
            }
        });

        getRecordList();

    }

    /**
     * Sets the label to the card name joined with the masked card number; with no card it does
     * nothing, so the earlier text remains.
     */
    public void setUserInfo() {
        if (medicalCardDTO != null) {
            String txt = StringUtils2.join(
                    FamilyCache.getInstance().getCardName(medicalCardDTO),
                    FamilyCache.getInstance().getMaskedCardNo(medicalCardDTO));
            mRecordUserName.setText(txt);
        }
    }

    /**
     * Any result with data replaces whichever of "start" and "end" it carries, keeps the other
     * bound, and reloads even when neither extra is present.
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
     * Created on the first showTimeDialog call and reused afterwards.
     */
    ChangeUserDialog mTimeChangeDialog;

    public void showTimeDialog() {
        if (mTimeChangeDialog == null) {
            mTimeChangeDialog = new ChangeUserDialog(this);
            mTimeChangeDialog.setOnSelectListener(new ChangeUserDialog.OnSelectListener() {
                @Override
                public void onSelece(int position, String string) {
                    // Positions 0 to 5 set the start to 1, 3 or 6 months or 1, 2 or 5 years before
                    // now, with the end at now; for example, position 3 gives a one-year window.
                    // Any other position keeps the window but still reloads.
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

    /**
     * Without a card there is nothing to query, so it only shows the empty state with a message
     * pointing back to the home page.
     */
    public void getRecordList() {
        if (medicalCardDTO == null) {
            if (mPageState != null) {
                mPageState.setState(PageStateView.State.STATE_NO_DATA);
                mPageState.setMessage("没有用户信息，请返回首页重新查询");
            }
            return;
        }
        // Opens a loading dialog that both callbacks dismiss.
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("merchId", medicalGuideDTO.getMerchId());
        params.put("medicalCardId", medicalCardDTO.getId() + "");
        params.put("inTreatStatus", "0");
        // Both bounds are formatted with the shared DateUtils format, not the yyyyMMdd pattern
        // used when opening a record.
        params.put("startTime", DateUtils.getDateFormat().format(mStart.getTime()));
        params.put("endTime", DateUtils.getDateFormat().format(mEnd.getTime()));
        ApiClient.request("portal.app.getInTreatList", params, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                // On failure the list is cleared, so records from an earlier card or window do not
                // stay on screen under an error message.
                e.printStackTrace();
                dismissDialog();
                if (mPageState != null) {
                    mPageState.setState(PageStateView.State.STATE_NO_DATA);
                    mPageState.setMessage("没有找到您的住院记录，请刷新试试");
                }
                mRecyclerViewWithRefresh.finishRefresh();
                mDatas.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponse(XBaseResponse response, int i) {
                dismissDialog();
                // Skips all view updates once the activity is closing, after dismissing the
                // loading dialog.
                if (isFinishing()) {
                    return;
                }
                mRecyclerViewWithRefresh.finishRefresh();
                mDatas.clear();
                if (response != null) {
                    // Only this response code leads to parsing; any other code, or a null
                    // response, gets the same "try refreshing" message as a network error.
                    if ("000000".equals(response.getRespCode())) {
                        ArrayList<InRecord> info = ResponseParser.parseList(response, InRecord.class);
                        if (info != null) {
                            mDatas.addAll(info);
                        }
                        // A successful but empty reply suggests changing the time window instead
                        // of refreshing.
                        if (mDatas.size() > 0) {
                            if (mPageState != null)
                                mPageState.setState(PageStateView.State.STATE_NORMAL);
                        } else {
                            if (mPageState != null) {
                                mPageState.setState(PageStateView.State.STATE_NO_DATA);
                                mPageState.setMessage("没有找到您的住院记录，请调整查询时间试试");
                            }
                        }
                    } else {
                        if (mPageState != null) {
                            mPageState.setState(PageStateView.State.STATE_NO_DATA);
                            mPageState.setMessage("没有找到您的住院记录，请刷新试试");
                        }
                    }
                } else {
                    if (mPageState != null) {
                        mPageState.setState(PageStateView.State.STATE_NO_DATA);
                        mPageState.setMessage("没有找到您的住院记录，请刷新试试");
                    }
                }
                // Runs on every path after the clear above, so the adapter always reflects the
                // current contents of mDatas.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    ChangeUserDialog2 dialog;
    /**
     * Card used for queries and passed to the bill screens; set in onInitialization and replaced
     * on each family selection.
     */
    MedicalCardDTO medicalCardDTO;

}
