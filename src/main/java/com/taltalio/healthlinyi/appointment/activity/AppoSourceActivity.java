/*
 * Lets the user pick an appointment slot for one doctor. It reads the guide, department and doctor
 * from the intent extras, shows the doctor's details and requests one month of schedules. The
 * response rows are merged into one Schedule per entry, and each entry gets a date in a horizontal
 * strip (ScheduleAdapter) and a page in the ViewPager (AppoSourcesFragment); the strip and the
 * pager follow each other both ways. Picking a slot in a page stores mSchedule and mSource, clears
 * the other pages and enables submit, which passes everything on to AppoBookActivity.
 */
package com.taltalio.healthlinyi.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.appointment.bean.AppoDepart;
import com.taltalio.healthlinyi.appointment.bean.AppoDoctor;
import com.taltalio.healthlinyi.appointment.bean.AppoSource;
import com.taltalio.healthlinyi.appointment.bean.Schedule;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.booking.adapter.ScheduleAdapter;
import com.taltalio.healthlinyi.guide.activity.AppoDoctorDetailActivity;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.utils.event.Message2;
import com.taltalio.healthlinyi.utils.image.ImageLoaderHelper;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.layout.PageStateView;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;
import com.taltalio.healthlinyi.weight.viewpager.XViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class AppoSourceActivity extends BaseActivity {

    @BindView(R.id.appo_source_check_doctor)
    LinearLayout mCheckDoctor;
    @BindView(R.id.appo_source_icon)
    ImageView mSourceIcon;
    @BindView(R.id.appo_source_name)
    TextView mSourceName;
    @BindView(R.id.appo_source_grade)
    TextView mSourceGrade;
    @BindView(R.id.appo_source_skill)
    TextView mSourceSkill;
    @BindView(R.id.rv_heads)
    RecyclerView mScheduleList;
    @BindView(R.id.appo_source_pager)
    XViewPager mViewPager;
    @BindView(R.id.appo_source_msg)
    TextView mSourceMsg;
    @BindView(R.id.appo_source_submit)
    TextView mSourceSubmit;
    @BindView(R.id.page_state)
    PageStateView mPagestate;
    /**
     * One fragment per entry of mDatas, in the same order, so a fragment's index equals its pager
     * position and its strip position.
     */
    List<AppoSourcesFragment> mSourcesFragments = new ArrayList<>();

    ScheduleAdapter mAdapter;
    PagerAdapter mPagerAdapter;
    AppoDepart mAppoDepart;    //科室
    AppoDoctor mDoctor;        //医生
    /**
     * mSource and mSchedule are set only by a fragment's onSourceClick callback; submit refuses to
     * continue while mSource is null.
     */
    AppoSource mSource;     //号源
    Schedule mSchedule;     //排班
    MedicalGuideDTO medicalGuideDTO;

    /**
     * The same list instance is handed to ScheduleAdapter, so reloads clear and refill it in place
     * rather than replacing it.
     */
    List<Schedule> mDatas = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(Message2 msg) {
        // Events that arrive while the activity is closing are ignored, so doBack is never run
        // twice on a finishing screen.
        if (isFinishing()) {
            return;
        }
        if (msg.what == 201) {
            doBack();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_appo_source;
    }

    @Override
    protected void onInitialization(Bundle savedInstance) {
        new TitleBarManager.TitleBarBuilder(this.getRootView()).setLeftIcon(R.drawable.arrow_gray_back).setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("选择号源", R.color.topbar_text_color_black)).build();
        mAdapter = new ScheduleAdapter(this, mDatas);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mScheduleList.setLayoutManager(manager);
        mScheduleList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Schedule>() {
            @Override
            public void onItemClick(Schedule schedule, int position) {
                // Jumping without animation also fires onPageSelected below, which selects the
                // same schedule again and scrolls the strip to it.
                mAdapter.setSelectedSchedule(schedule);
                mViewPager.setCurrentItem(position, false);
            }
        });

        mViewPager.setScrollEnabled(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mAdapter != null) {
                    // Keeps the strip in step when the user swipes; this relies on adapter
                    // positions matching pager positions, which setSchedule builds in the same
                    // order.
                    mScheduleList.scrollToPosition(position);
                    mAdapter.setSelectedSchedule(mAdapter.getItem(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The extras must be read before getDoctorSchedule runs below, because it needs all three;
        // the click listeners read them later, at click time.
        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        //从上一个页面传递过来的科室和医生
        mAppoDepart = (AppoDepart) getIntent().getSerializableExtra("appoDepart");
        mDoctor = (AppoDoctor) getIntent().getSerializableExtra("doctor");

        mSourceSubmit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (mDoctor == null) {
                    showToast("未找到该医生");
                    return;
                }
                if (mSource == null) {
                    showToast("请选择号源");
                    return;
                }
                Intent intent = new Intent(AppoSourceActivity.this, AppoBookActivity.class);
                intent.putExtra("medicalGuideDTO", medicalGuideDTO);
                intent.putExtra("appoDoctor", mDoctor);
                intent.putExtra("depart", mAppoDepart);
                intent.putExtra("appoSource", mSource);
                intent.putExtra("schedule", mSchedule);
                ActivityUtils2.startActivityWithIntent(AppoSourceActivity.this, intent);
            }
        });
        // With no doctor the schedule request is never sent, so the page keeps whatever state it
        // has; submit then shows a toast.
        if (mDoctor != null) {
            //图片信息
            ImageLoaderHelper.displayImageWithSexArray(mSourceIcon, mDoctor.getPhoto(), false, mDoctor.getSex(), ImageLoaderHelper.getDefaultDoctorImages());
            if (!StringUtils2.isEmpty(mDoctor.getName())) {
                mSourceName.setText(mDoctor.getName());
            }
            if (!StringUtils2.isEmpty(mDoctor.getExpert())) {
                mSourceGrade.setText(mDoctor.getExpert());
            }
            if (!StringUtils2.isEmpty(mDoctor.getSkill())) {
                mSourceSkill.setText(mDoctor.getSkill());
            }

            // The refresh listener below sends the same argument, so a retry repeats exactly this
            // request.
            getDoctorSchedule("0");
        }
        mCheckDoctor.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(AppoSourceActivity.this, AppoDoctorDetailActivity.class);
                intent.putExtra("appoDoctor", mDoctor);
                ActivityUtils2.startActivityWithIntent(AppoSourceActivity.this, intent);
            }
        });

        mPagestate.setRefreshListener(new PageStateView.RefreshListener() {
            @Override
            public void onRefreshClick() {
                getDoctorSchedule("0");
            }
        });
    }

    /**
     * Call only after mDatas is refilled and mSourcesFragments is cleared. The first schedule is
     * marked selected, then one fragment is built per schedule, each carrying the schedule,
     * doctor, department and merchId. medicalGuideDTO cannot be null here, because
     * getDoctorSchedule returns early without it.
     */
    private void setSchedule() {
        if (mAdapter != null) {
            if (mDatas.size() > 0) {
                mDatas.get(0).setSelected(true);
                mAdapter.notifyDataSetChanged();
            }
        }
        for (int i = 0; i < mDatas.size(); i++) {
            AppoSourcesFragment fragment = new AppoSourcesFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("schedule", mDatas.get(i));
            bundle.putSerializable("doctor", mDoctor);
            bundle.putSerializable("depart", mAppoDepart);
            bundle.putString("merchId", medicalGuideDTO.getMerchId());
            fragment.setArguments(bundle);
            fragment.setOnSourceClick(new AppoSourcesFragment.OnSourceClick() {
                @Override
                public void onSourceClick(Schedule schedule, AppoSource source) {
                    mSchedule = schedule;
                    mSource = source;
                    // A sequence of "5" gives " (第5号)" and an empty one gives "". The message then
                    // reads as the formatted treat time, the sequence part, a space and the slot
                    // time, for example "... (第5号) 09:00".
                    String city = StringUtils2.isEmpty(mSource.getSequence()) ? "" : " (第" + mSource.getSequence() + "号)";
                    mSourceMsg.setText(DateUtils.formatTreatTime(mSource.getTreatTime()) + city + " " + mSource.getTime());
                    // Clears the choice in every fragment except the current page, so at most one
                    // slot stays selected across all dates.
                    for (int i = 0; i < mSourcesFragments.size(); i++) {
                        if (mViewPager.getCurrentItem() == i) {
                        } else {
                            mSourcesFragments.get(i).clearClick();
                        }
                    }
                    mSourceSubmit.setEnabled(true);
                }
            });
            mSourcesFragments.add(fragment);
        }
        // A new adapter is built on each load, so the pager shows the rebuilt fragment list rather
        // than the old one.
        mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mSourcesFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mSourcesFragments.get(position);
            }
        };
        mViewPager.setAdapter(mPagerAdapter);
        if (mSourcesFragments.size() > 0) {
            mViewPager.setCurrentItem(0, false);
        }
    }

    /**
     * Asks for schedules from today to one calendar month later, both formatted with
     * DateUtils.getDateFormat(). mAppoDepart is dereferenced without a check, so it must be
     * present along with the guide and the doctor. A successful response rebuilds mDatas and the
     * pages and sets the page state.
     */
    public void getDoctorSchedule(String schedPeriod) {
        if (medicalGuideDTO == null) {
            showToast("没有找到该医院");
            return;
        }
        if (mDoctor == null) {
            showToast("没有找到该医生");
            return;
        }
        // The dialog is dismissed in both callbacks, so every request that starts closes it again.
        showDialog();
        Calendar calendar = Calendar.getInstance();
        String startTime = DateUtils.getDateFormat().format(calendar.getTime());
        calendar.add(Calendar.MONTH, 1);
        String endTime = DateUtils.getDateFormat().format(calendar.getTime());

        Map<String, String> params = new HashMap<>();
        params.put("merchId", medicalGuideDTO.getMerchId());
        params.put("departId", mAppoDepart.getId());
        params.put("doctorId", mDoctor.getId());
        params.put("schedPeriod", schedPeriod);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("sourceStatus", "2");

        ApiClient.request("portal.app.getDocSchedule", params, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dismissDialog();
                mPagestate.setState(PageStateView.State.STATE_NO_DATA);
                mPagestate.setMessage("暂无排班信息");
            }

            @Override
            public void onResponse(XBaseResponse xBaseResponse, int id) {
                dismissDialog();
                // The dialog is closed before this check, so it never outlives the activity even
                // when the result is dropped.
                if (isFinishing()) {
                    return;
                }
                // Only a respCode of "000000" is handled as data; any other code or a null
                // response shows the empty state.
                if (xBaseResponse != null && "000000".equals(xBaseResponse.getRespCode())) {
                    if (mDatas != null) {
                        mDatas.clear();
                    } else {
                        mPagestate.setState(PageStateView.State.STATE_NO_DATA);
                        mPagestate.setMessage("该医生没有排班");
                        return;
                    }
                    // Old fragments are dropped before parsing so that setSchedule rebuilds the
                    // list from scratch, in step with mDatas.
                    mSourcesFragments.clear();
                    List<Schedule> list = ResponseParser.parseList(xBaseResponse, Schedule.class);
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            Schedule schedule = list.get(i);
                            // The first row for a schedule is stored as is, and later rows equal
                            // to it (by Schedule.equals) are folded into the stored entry. If a
                            // later row includes a source, it becomes one more AppoSource in that
                            // entry's list; otherwise its schedId and period are kept as the
                            // entry's other schedule.
                            if (mDatas.contains(schedule)) {
                                for (int j = 0; j < mDatas.size(); j++) {
                                    if (mDatas.get(j).equals(schedule)) {
                                        if (schedule.isIncludeSource()) {
                                            if (mDatas.get(j).getAppoSources() == null) {
                                                mDatas.get(j).setAppoSources(new ArrayList<AppoSource>());
                                            }
                                            AppoSource source = new AppoSource();
                                            source.setId(schedule.getSourceId());
                                            // 获取开始时间,开始时间格式如 0900
                                            if (schedule.getSrcStartTime() != null && schedule.getSrcStartTime().length() > 3) {
                                                source.setTime(schedule.getSrcStartTime().substring(0, 2) + ":" + schedule.getSrcStartTime().substring(2, 4));
                                                source.setDate(schedule.getTreatTime());
                                                source.setSchedPeriod(schedule.getSchedPeriod());
                                                mDatas.get(j).getAppoSources().add(source);
                                            }
                                        } else {
                                            mDatas.get(j).setOtherSchedId(schedule.getSchedId());
                                            mDatas.get(j).setOtherSchedPeriod(schedule.getSchedPeriod());
                                        }
                                    }
                                }
                            } else {
                                mDatas.add(schedule);
                            }
                        }
                    }
                    // Runs even when the list is empty, which leaves an empty pager; the state
                    // check after it then shows the no-schedule message.
                    setSchedule();
                    if (mDatas.size() <= 0) {
                        mPagestate.setState(PageStateView.State.STATE_NO_DATA);
                        mPagestate.setMessage("该医生没有排班");
                    } else {
                        mPagestate.setState(PageStateView.State.STATE_NORMAL);
                    }

                } else {
                    mPagestate.setState(PageStateView.State.STATE_NO_DATA);
                    mPagestate.setMessage("暂无排班信息");
                }
            }
        });
    }
}
