/*
 * Shows the doctors of one hospital department so the user can pick one for an appointment.
 * onInitialization reads the hospital guide object and the department from the launching Intent,
 * attaches a DoctorAdapter to the shared mDatas list and fetches once. onLoadRefresh repeats the
 * same fetch. getDoctorList sends the merchant and department ids to portal.app.getDoctorList and
 * either fills the list or switches mLoadService to an empty-state message. Tapping a doctor
 * passes that doctor, with the same hospital and department, on to AppoSourceActivity, and an
 * event bus message whose what is 201 closes the screen.
 */
package com.taltalio.healthlinyi.appointment.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.appointment.bean.AppoDepart;
import com.taltalio.healthlinyi.appointment.bean.AppoDoctor;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.booking.adapter.DoctorAdapter;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.event.Message2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppoDoctorListActivity extends BaseActivity {

    @BindView(R.id.appo_doctor_list)
    RecyclerViewWithRefresh mRecyclerView;

    /**
     * Either extra can be absent. getDoctorList checks both before any request and shows an empty
     * state instead of calling the server.
     */
    MedicalGuideDTO medicalGuideDTO;

    AppoDepart mAppoDepart;

    DoctorAdapter mAdapter;

    /**
     * The adapter is built on this same list instance, so reloads must clear and refill it in
     * place; assigning a new list would leave the adapter drawing the old one.
     */
    List<AppoDoctor> mDatas = new ArrayList<>();

    @Override
    protected Object registerTarget() {
        return mRecyclerView;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_appo_doctor;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        medicalGuideDTO = (MedicalGuideDTO)getIntent().getSerializableExtra("medicalGuideDTO");
        mAppoDepart = (AppoDepart) getIntent().getSerializableExtra("appoDepart");
        //初始化标题栏
        new TitleBarManager.TitleBarBuilder(getRootView()).setLeftIcon(R.drawable.arrow_gray_back).setBackgroundColor(R.color.white).setTitleView(
                TextViewFactory.createText("选择医生", R.color.topbar_text_color_black)
        ).build();

        mAdapter = new DoctorAdapter(this, mDatas);
        mRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh and paging are both switched off, so the whole list comes from a single
        // request.
        mRecyclerView.setEnableLoadMore(false);
        mRecyclerView.setEnableRefresh(false);

        //医生选择事件
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                // A null entry is skipped, so tapping it does nothing.
                AppoDoctor appoDoctor = mDatas.get(position);
                if (appoDoctor == null) {
                    return;
                }
                Intent intent = new Intent(AppoDoctorListActivity.this, AppoSourceActivity.class);
                intent.putExtra("doctor", appoDoctor);
                // The hospital and department are forwarded along with the doctor, so the next
                // screen gets the same context this one was opened with.
                intent.putExtra("medicalGuideDTO", medicalGuideDTO);
                intent.putExtra("appoDepart", mAppoDepart);
                ActivityUtils2.startActivityWithIntent(AppoDoctorListActivity.this, intent);
            }
        });
        getDoctorList();
    }

    @Override
    protected void onLoadRefresh() {
        // A reload runs the full fetch again, including the null checks on the hospital and the
        // department.
        getDoctorList();
    }

    /**
     * 获取医生列表
     */
    public void getDoctorList() {
        // The hospital is checked first, so when both extras are missing the user sees only the
        // hospital message ("hospital not found, go back to the home page and search again").
        if (medicalGuideDTO == null) {
            mLoadService.showCallback(EmptyDataCallback.class, "没有找到该医院，请返回首页重新查询");
            return;
        }
        if (mAppoDepart == null) {
            mLoadService.showCallback(EmptyDataCallback.class, "没有找到该科室，请返回后重新查询");
            return;
        }
        showDialog();
        Map params = new HashMap();
        // The merchant id comes from the hospital object and the department id from the
        // department; both are known to be non-null here because of the checks above.
        params.put("merchId", medicalGuideDTO.getMerchId());
        params.put("departId", mAppoDepart.getId());
        ApiClient.request("portal.app.getDoctorList", params, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dismissDialog();
                mLoadService.showCallback(EmptyDataCallback.class, "暂无可预约医生");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                // The dialog is dismissed before the isFinishing check, so it is closed even when
                // the screen is already going away.
                dismissDialog();
                if(isFinishing()) return;
                // The success state is shown first and is then replaced by the empty-state
                // callback if no doctors come back.
                mLoadService.showSuccess();
                // Only a respCode of "000000" leads to parsing. A null response or any other code
                // shows the "no bookable doctors" message.
                if (response != null && "000000".equals(response.getRespCode())) {
                    //解析响应结果
                    mDatas.clear();
                    ArrayList<AppoDoctor> datas = ResponseParser.parseList(response, AppoDoctor.class);
                    if (datas != null) {
                        mDatas.addAll(datas);
                    }
                    // When 0 doctors remain after parsing, either because the result was null or
                    // because it was empty, the department-specific empty message is shown and the
                    // adapter is not notified. Otherwise the adapter redraws from mDatas.
                    if (mDatas.size() <= 0) {
                        mLoadService.showCallback(EmptyDataCallback.class, "该科室没有可预约医生");
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mLoadService.showCallback(EmptyDataCallback.class, "暂无可预约医生");
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(Message2 message){
        if(isFinishing()) return;
        // Only what == 201 is handled, and it leaves the screen through doBack. Any other value is
        // ignored, and the check above drops messages that arrive while the activity is finishing.
        switch (message.what) {
            case 201:
                doBack();
                break;
            default:
                break;
        }
    }
}
