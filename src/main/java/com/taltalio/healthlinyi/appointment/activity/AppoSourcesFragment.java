/*
 * Shows the bookable slots of one doctor schedule as a three-column grid and reports the slot the
 * user picks. onInitView reads the doctor, schedule, merchant id and department from the fragment
 * arguments and then calls getSource. getSource either copies the slots the schedule already
 * carries or asks the server for them through getDoctorSources, once for each schedule id. Every
 * path fills the single mDatas list that the adapter was built on, then notifies the adapter and
 * sets the page state view to normal, no-data or error. A click stamps the schedule's treat time
 * onto the slot, hands the schedule and slot to the registered OnSourceClick, and highlights the
 * slot, and clearClick removes that highlight.
 */
package com.taltalio.healthlinyi.appointment.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.ylz.ehui.ui.mvp.view.BaseFragment;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.appointment.bean.AppoDepart;
import com.taltalio.healthlinyi.appointment.bean.AppoDoctor;
import com.taltalio.healthlinyi.appointment.bean.AppoSource;
import com.taltalio.healthlinyi.appointment.bean.Schedule;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.ui.adapter.AppoSourceAdapter;
import com.taltalio.healthlinyi.weight.layout.PageStateView;
import com.module.appointment.widget.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AppoSourcesFragment extends BaseFragment {
    @BindView(R.id.page_state)
    PageStateView pageStateView;
    @BindView(R.id.rc_appo_infos)
    RecyclerView rcAppoInfos;

    AppoSourceAdapter mAdapter;
    /**
     * The adapter shares this list from onInitView on, so slots are added to it in place and it is
     * never swapped for a new list. Its size is also the guard that stops a second load once slots
     * are present.
     */
    List<AppoSource> mDatas = new ArrayList<>();
    AppoDoctor mDoctor;
    AppoDepart mAppoDepart;
    Schedule mSchedule;// 排班带有号源列表时，直接使用
    String mMerchId;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_appo_sources;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // The arguments are read without a null check, so the fragment needs a bundle. The
        // schedule may still be null, and then getSource does nothing.
        Bundle bundle = getArguments();
        mDoctor = (AppoDoctor) bundle.getSerializable("doctor");
        mSchedule = (Schedule) bundle.getSerializable("schedule");
        mMerchId = bundle.getString("merchId");
        mAppoDepart = (AppoDepart) bundle.getSerializable("depart");
        mAdapter = new AppoSourceAdapter(getActivity(), mDatas);
        GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(getContext(), 3);
        rcAppoInfos.addItemDecoration(gridSpacingDecoration);
        rcAppoInfos.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rcAppoInfos.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AppoSource>() {
            @Override
            public void onItemClick(AppoSource entity, int position) {
                // The schedule's treat time is copied onto the slot before the listener sees it. A
                // click can only happen after slots were loaded, which getSource does only when
                // mSchedule is set.
                entity.setTreatTime(mSchedule.getTreatTime());
                if (onSourceClick != null) {
                    onSourceClick.onSourceClick(mSchedule, entity);
                }
                // The highlight is applied after the callback, so a clearClick made from inside
                // the listener is overwritten here.
                mAdapter.setSelected(entity, position);
            }
        });
        if (pageStateView != null) {
            // Retry reruns getSource, and because of the empty-list guards it loads only while no
            // slots are held.
            pageStateView.setRefreshListener(new PageStateView.RefreshListener() {
                @Override
                public void onRefreshClick() {
                    getSource();
                }
            });
        }
        getSource();
    }


    OnSourceClick onSourceClick;

    public void setOnSourceClick(OnSourceClick onSourceClick) {
        this.onSourceClick = onSourceClick;
    }

    public OnSourceClick getOnSourceClick() {
        return onSourceClick;
    }

    public interface OnSourceClick {
        void onSourceClick(Schedule schedule, AppoSource entity);
    }

    /**
     * Passing null and -1 leaves no slot selected. The call does nothing before onInitView has
     * created the adapter.
     */
    public void clearClick() {
        if (mAdapter != null) {
            mAdapter.setSelected(null, -1);
        }
    }

    /**
     * isIncludeSource picks between the slots embedded in the schedule and a server fetch. With no
     * schedule, the page state is left as it is.
     */
    public void getSource() {
        if (mSchedule != null) {
            if (mSchedule.isIncludeSource()) {
                if (mDatas != null && mSchedule.getAppoSources() != null && mSchedule.getAppoSources().size() > 0) {
                    // Slots are copied only into an empty list, so a retry does not duplicate the
                    // embedded slots.
                    if (mDatas.size() == 0) {
                        mDatas.addAll(mSchedule.getAppoSources());
                    }
                } else {
                    if (pageStateView != null) {
                        pageStateView.setState(PageStateView.State.STATE_NO_DATA);
                        pageStateView.setMessage("该医生今天没有号源");
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // A schedule can carry a second id and period, and each non-empty id gets its own
                // request whose reply is appended to the same list. If both ids are empty, nothing
                // is requested and the state is not changed.
                if (!StringUtils2.isEmpty(mSchedule.getSchedId())) {
                    getDoctorSources(mSchedule.getSchedId(), mSchedule.getSchedPeriod());
                }
                if (!StringUtils2.isEmpty(mSchedule.getOtherSchedId())) {
                    getDoctorSources(mSchedule.getOtherSchedId(), mSchedule.getOtherSchedPeriod());
                }
            }
        }

    }

    /**
     * 获取医生号源
     */
    public void getDoctorSources(String schedId, final String schedPeriod) {
        // Any slots already held end the call here, so a loaded list is never fetched again or
        // doubled by a retry.
        if (mDatas.size() > 0) {
            return;
        }
        // The context is checked in this order, and only the first missing item is reported by
        // toast. No request goes out in that case.
        if (mMerchId == null) {
            showToast("没有找到该医院");
            return;
        } else if (mAppoDepart == null) {
            showToast("没有找到该科室");
            return;
        } else if (mDoctor == null) {
            showToast("没有找到该医生");
            return;
        } else if (mSchedule == null) {
            showToast("没有找到该排班");
            return;
        }
        // The given schedule id and period vary per call, while the schedule's source id and treat
        // time are the same for both ids.
        Map<String, String> map = new HashMap<>();
        map.put("merchId", "" + mMerchId);
        map.put("departId", mAppoDepart.getId());
        map.put("doctorId", mDoctor.getId());
        map.put("schedId", schedId);
        map.put("schedPeriod", schedPeriod);
        map.put("id", mSchedule.getSourceId());
        map.put("treatTime", mSchedule.getTreatTime());

        ApiClient.request("portal.app.getSourceList", map, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                // Once the fragment is detached, the failure returns early and touches no dialog
                // or view.
                if (isDetached()) {
                    return;
                }
                dismissDialog();
                if (pageStateView != null) {
                    pageStateView.setState(PageStateView.State.STATE_MESSAGE_WRONG);
                    pageStateView.setMessage("暂无医生号源");
                }
            }

            @Override
            public void onResponse(XBaseResponse xBaseResponse, int id) {
                // The success path checks the host activity instead of detachment, and drops the
                // reply when there is no activity or it is finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                dismissDialog();
                // Only the response code "000000" counts as success. Anything else, including a
                // null response, shows the error state.
                if (xBaseResponse != null && "000000".equals(xBaseResponse.getRespCode())) {
                    if (mDatas != null) {
                        // Parsed slots are appended rather than replacing the list, which lets the
                        // replies for both schedule ids collect in mDatas.
                        ArrayList<AppoSource> list = ResponseParser.parseList(xBaseResponse, AppoSource.class);
                        if (list != null) {
                            mDatas.addAll(list);

                            // Sorts ascending by getTime(). Null entries and entries without a
                            // time go after all timed entries.
                            Collections.sort(mDatas, new Comparator<AppoSource>() {
                                @Override
                                public int compare(AppoSource sourceInfo, AppoSource sourceInfo2) {
                                    boolean noTime = sourceInfo == null || sourceInfo.getTime() == null;
                                    boolean noTime2 = sourceInfo2 == null || sourceInfo2.getTime() == null;
                                    if (!noTime && !noTime2) {
                                        return sourceInfo.getTime().compareTo(sourceInfo2.getTime());
                                    }
                                    // Untimed entries are equal to each other and follow timed ones.
                                    return noTime == noTime2 ? 0 : (noTime ? 1 : -1);
                                }
                            });
                            // The state is judged on the whole merged list. An empty reply still
                            // shows normal if the other id's reply already added slots.
                            if (mDatas.size() > 0) {
                                if (pageStateView != null) {
                                    pageStateView.setState(PageStateView.State.STATE_NORMAL);
                                }
                            } else {
                                if (pageStateView != null) {
                                    pageStateView.setState(PageStateView.State.STATE_NO_DATA);
                                    pageStateView.setMessage("该医生今天没有号源");
                                }
                            }
                        } else {
                            if (pageStateView != null) {
                                pageStateView.setState(PageStateView.State.STATE_NO_DATA);
                                pageStateView.setMessage("该医生今天没有号源");
                            }
                        }
                    }
                } else {
                    if (pageStateView != null) {
                        pageStateView.setState(PageStateView.State.STATE_MESSAGE_WRONG);
                        pageStateView.setMessage("暂无医生号源");
                    }
                }
                // Every reply path redraws the adapter, because mDatas may have changed in place.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void showToast(String s) {
        ToastUtils2.show(s);
    }
}
