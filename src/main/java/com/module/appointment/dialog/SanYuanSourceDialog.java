/*
 * Lets the user pick one source number from a department's schedule, split into morning, afternoon
 * or full-day sections. initView sorts the period entries by flag, sets up each section's title
 * and two-column grid, shows a loading indicator and asks SanYuanDeptPresenter for each period's
 * sources. Each response arrives in showSanYuanDepts tagged with its period and gets its own
 * SourceNumAdapter. onItemClick keeps one selection across all adapters in selectedSource. On
 * confirm, that selection is copied into its period's Param, which is passed to
 * DeptSelectListener. amParam, pmParam, fullDayParam and selectedSource are the state these
 * methods share.
 */
package com.module.appointment.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.appointment.R;
import com.module.appointment.adapter.SourceNumAdapter;
import com.module.appointment.callback.DeptSelectListener;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.entity.ChoiceDeptBySanYuanEntity;
import com.module.appointment.entity.DeptByRegisterEntity;
import com.module.appointment.presenter.SanYuanDeptPresenter;
import com.module.appointment.view.SourceNumView;
import com.ylz.ehui.ui.dialog.BaseDialog;
import com.ylz.ehui.utils.DateUtils;
import com.ylz.ehui.utils.ToastUtils2;

import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 号源时段
 */
public class SanYuanSourceDialog extends BaseDialog<SanYuanDeptPresenter>
        implements View.OnClickListener,
        SourceNumView,
        BaseRecyclerAdapter.OnItemClickListener<ChoiceDeptBySanYuanEntity.SanYuanEntity> {
    /**
     * newInstance writes the period list and the three ids under these keys, and initView reads
     * them back.
     */
    private static final String ARG_DEPT_ENTITY = "deptEntity";
    private static final String ARG_MERCH_ID = "merchId";
    private static final String ARG_DEPART_ID = "departId";
    private static final String ARG_DOCTOR_ID = "doctorId";


    /*科室列表, 早午晚*/
    private ArrayList<DeptByRegisterEntity.Param> deptParams;
    /*商户ID*/
    private String merchantId;
    /*科室ID*/
    private String departId;
    /*医生ID*/
    private String doctorId;

    /*科室时段*/
    private DeptByRegisterEntity.Param amParam, pmParam, fullDayParam;
    /*科室时段列表*/
    private RecyclerView amRecycler, pmRecycler, fullDayRecycler;
    /*科室时段标题*/
    private TextView amText, pmText, fullDayText;
    /*选中的号源*/
    private ChoiceDeptBySanYuanEntity.SanYuanEntity selectedSource;
    /*对应的适配器*/
    private SourceNumAdapter amAdapter, pmAdapter, fullDayAdapter;
    /*选择科室监听接口*/
    private DeptSelectListener listener;

    /**
     * The period list and ids are stored in the arguments and read in initView. The ids are
     * forwarded unchanged to every presenter request.
     */
    public static SanYuanSourceDialog newInstance(ArrayList<DeptByRegisterEntity.Param> deptParams, String merchantId,
                                                  String departId, String doctorId) {
        SanYuanSourceDialog dialog = new SanYuanSourceDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ARG_DEPT_ENTITY, deptParams);
        bundle.putString(ARG_MERCH_ID, merchantId);
        bundle.putString(ARG_DEPART_ID, departId);
        bundle.putString(ARG_DOCTOR_ID, doctorId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected BaseDialog.DialogBuilder configureBuilder(BaseDialog.DialogBuilder builder) {
        return builder
                .setLayoutId(R.layout.appointment_dialog_san_yuan_source)
                .setDimAmount(0.75f)
                .setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void initView(View dialogContent, Bundle savedInstanceState) {
        deptParams = getArguments().getParcelableArrayList(ARG_DEPT_ENTITY);
        merchantId = getArguments().getString(ARG_MERCH_ID);
        departId = getArguments().getString(ARG_DEPART_ID);
        doctorId = getArguments().getString(ARG_DOCTOR_ID);

        amText = dialogContent.findViewById(R.id.tv_source_num_am);
        pmText = dialogContent.findViewById(R.id.tv_source_num_pm);
        fullDayText = dialogContent.findViewById(R.id.tv_source_num_full_day);
        dialogContent.findViewById(R.id.iv_source_num_red_cancel).setOnClickListener(this);
        dialogContent.findViewById(R.id.btn_source_num_confirm).setOnClickListener(this);

        amRecycler = dialogContent.findViewById(R.id.rv_source_num_times_summary_am);
        pmRecycler = dialogContent.findViewById(R.id.rv_source_num_times_summary_pm);
        fullDayRecycler = dialogContent.findViewById(R.id.rv_source_num_times_summary_full_day);

        // Nested scrolling is turned off for all three grids, so they do not take part in nested
        // scrolling with the dialog's layout.
        amRecycler.setNestedScrollingEnabled(false);
        pmRecycler.setNestedScrollingEnabled(false);
        fullDayRecycler.setNestedScrollingEnabled(false);

        // 按时段显示列表并记录对应科室时段
        for (DeptByRegisterEntity.Param p : deptParams) {
            // The period flag chooses the slot. Once a full-day entry is found, later morning or
            // afternoon entries are skipped, and the full-day entry hides both part-day sections.
            // Morning or afternoon entries seen before it stay recorded but are never requested,
            // because the full-day branch below returns first. When a flag repeats, the last
            // matching entry wins.
            if (AppointmentConstants.FLAG_ENABLED.equals(p.getSchedPeriod()) && fullDayParam == null) {
                amRecycler.setVisibility(View.VISIBLE);
                amText.setVisibility(View.VISIBLE);
                amParam = p;
            } else if (AppointmentConstants.FLAG_DISABLED.equals(p.getSchedPeriod()) && fullDayParam == null) {
                pmRecycler.setVisibility(View.VISIBLE);
                pmText.setVisibility(View.VISIBLE);
                pmParam = p;
            } else if (AppointmentConstants.FLAG_DEFAULT.equals(p.getSchedPeriod())) {
                amRecycler.setVisibility(View.GONE);
                amText.setVisibility(View.GONE);
                pmRecycler.setVisibility(View.GONE);
                pmText.setVisibility(View.GONE);
                fullDayRecycler.setVisibility(View.VISIBLE);
                fullDayText.setVisibility(View.VISIBLE);
                fullDayParam = p;
            }
        }

        // showDialog is balanced by dismissDialog in showSanYuanDepts and onError. It is only
        // called when at least one period will be requested.
        if (amParam != null || pmParam != null || fullDayParam != null) {
            showDialog();
        }

        // Full day has priority: its request is the only one sent.
        if (fullDayParam != null) {
            // 全天
            fullDayRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
            // treatTime is parsed as yyyyMMdd and shown as yyyy/MM/dd, followed by the period
            // label, as the section title.
            String time = DateUtils.formatDate(
                    DateUtils.parseDate(fullDayParam.getTreatTime(), new SimpleDateFormat("yyyyMMdd")),
                    new SimpleDateFormat("yyyy/MM/dd"));
            StringBuilder title = new StringBuilder(time).append(" ").append("全天");
            fullDayText.setText(title);
            // The period flag is sent with the request so that showSanYuanDepts can tell
            // which list the response fills.
            getPresenter().loadChoiceDept(AppointmentConstants.FLAG_DEFAULT, merchantId,
                    fullDayParam.getSchedId(), fullDayParam.getTreatTime(), departId, doctorId);
            return;
        }

        if (amParam != null) {
            // 上午
            amRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
            String time = DateUtils.formatDate(
                    DateUtils.parseDate(amParam.getTreatTime(), new SimpleDateFormat("yyyyMMdd")),
                    new SimpleDateFormat("yyyy/MM/dd"));
            StringBuilder title = new StringBuilder(time).append(" ").append("上午");
            amText.setText(title);
            // The morning and afternoon requests are independent. When both periods exist, both
            // lists load, and each is answered in its own showSanYuanDepts call.
            getPresenter().loadChoiceDept(AppointmentConstants.FLAG_ENABLED, merchantId,
                    amParam.getSchedId(), amParam.getTreatTime(), departId, doctorId);
        }

        if (pmParam != null) {
            // 下午
            pmRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
            String time = DateUtils.formatDate(
                    DateUtils.parseDate(pmParam.getTreatTime(), new SimpleDateFormat("yyyyMMdd")),
                    new SimpleDateFormat("yyyy/MM/dd"));
            StringBuilder title = new StringBuilder(time).append(" ").append("下午");
            pmText.setText(title);
            getPresenter().loadChoiceDept(AppointmentConstants.FLAG_DISABLED, merchantId,
                    pmParam.getSchedId(), pmParam.getTreatTime(), departId, doctorId);
        }

    }

    @Override
    public void onItemClick(View view, ChoiceDeptBySanYuanEntity.SanYuanEntity s, int position) {
        // Clicking the source that is already selected does nothing. Otherwise all three adapters
        // are cleared, so only one source is selected across all periods. The null checks are
        // needed because an adapter exists only after its period's response has arrived.
        if (s.isSelected()) return;
        if (amAdapter != null)
            amAdapter.clearSelection();
        if (pmAdapter != null)
            pmAdapter.clearSelection();
        if (fullDayAdapter != null)
            fullDayAdapter.clearSelection();
        s.setSelected(true);
        selectedSource = s;
        // All adapters are refreshed because the previous selection may be in a different period's
        // list.
        if (amAdapter != null)
            amAdapter.notifyDataSetChanged();
        if (pmAdapter != null)
            pmAdapter.notifyDataSetChanged();
        if (fullDayAdapter != null)
            fullDayAdapter.notifyDataSetChanged();
    }


    public SanYuanSourceDialog setListener(DeptSelectListener listener) {
        this.listener = listener;
        return this;
    }



    @Override
    public void showSanYuanDepts(String schedPeriod, List<ChoiceDeptBySanYuanEntity.SanYuanEntity> list) {
        dismissDialog();
        // Each entity is tagged with the request's period, so onClick can route the selection back
        // to the matching Param.
        for (ChoiceDeptBySanYuanEntity.SanYuanEntity s : list) {
            s.setSchedPeriod(schedPeriod);
        }
        // An empty list hides the period title but still installs an adapter. The full-day case
        // returns early because it never shares the dialog with the other periods.
        if (AppointmentConstants.FLAG_DEFAULT.equals(schedPeriod)) {
            if (list.size() == 0) {
                fullDayText.setVisibility(View.GONE);
            }
            fullDayAdapter = new SourceNumAdapter(getContext(), R.layout.appointment_item_san_yuan_source_num, list);
            fullDayRecycler.setAdapter(fullDayAdapter);
            fullDayAdapter.setOnItemClickListener(this);
            return;
        }
        // Morning and afternoon are separate checks, so each response fills only its own grid.
        if (AppointmentConstants.FLAG_ENABLED.equals(schedPeriod)) {
            if (list.size() == 0) {
                amText.setVisibility(View.GONE);
            }
            amAdapter = new SourceNumAdapter(getContext(), R.layout.appointment_item_san_yuan_source_num, list);
            amRecycler.setAdapter(amAdapter);
            amAdapter.setOnItemClickListener(this);
        }
        if (AppointmentConstants.FLAG_DISABLED.equals(schedPeriod)) {
            if (list.size() == 0) {
                pmText.setVisibility(View.GONE);
            }
            pmAdapter = new SourceNumAdapter(getContext(), R.layout.appointment_item_san_yuan_source_num, list);
            pmRecycler.setAdapter(pmAdapter);
            pmAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_source_num_red_cancel) {
            dismiss();
        } else if (R.id.btn_source_num_confirm == viewId) {
            // Confirm requires a selection; without one, a toast is shown and the dialog stays
            // open.
            if (selectedSource == null) {
                ToastUtils2.show("请选择号源");
                return;
            }

            // The dialog closes even when no listener is set or no period matches.
            dismiss();
            // 确定按钮
            String schedPeriod = selectedSource.getSchedPeriod();
            // The selected source's time, id and sequence are written into the Param of its
            // period, and that Param is passed on. For example, a source tagged with the morning
            // flag updates only amParam. Each branch also requires that Param to be non-null.
            if (listener != null) {
                if (AppointmentConstants.FLAG_ENABLED.equals(schedPeriod) && amParam != null) {
                    amParam.setSelectTime(selectedSource.getTime());
                    amParam.setSourceId(selectedSource.getId());
                    amParam.setSequence(selectedSource.getSequence());
                    listener.onDeptSelected(amParam);
                    return;
                }
                if (AppointmentConstants.FLAG_DISABLED.equals(schedPeriod) && pmParam != null) {
                    pmParam.setSelectTime(selectedSource.getTime());
                    pmParam.setSourceId(selectedSource.getId());
                    pmParam.setSequence(selectedSource.getSequence());
                    listener.onDeptSelected(pmParam);
                    return;
                }
                if (AppointmentConstants.FLAG_DEFAULT.equals(schedPeriod) && fullDayParam != null) {
                    fullDayParam.setSelectTime(selectedSource.getTime());
                    fullDayParam.setSourceId(selectedSource.getId());
                    fullDayParam.setSequence(selectedSource.getSequence());
                    listener.onDeptSelected(fullDayParam);
                }
            }
        }
    }


    @Override
    public void onError(String msg) {
        // Shows the error toast and dismisses the loading indicator. The dialog stays open with
        // whatever lists have already loaded.
        ToastUtils2.showError(msg);
        dismissDialog();
    }
}
