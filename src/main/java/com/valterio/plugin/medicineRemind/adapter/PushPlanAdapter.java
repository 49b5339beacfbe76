/*
 * Shows push messages. Each row shows the name of the message's first plan group and its ring
 * time, converted from yyyyMMddHHmm to the form MM月dd日 HH:mm. Each drug in that group adds one
 * inflated child view below.
 */
package com.valterio.plugin.medicineRemind.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ylz.ehui.image.utils.ImageLoader2;
import com.ylz.ehui.utils.DateUtils;
import com.valterio.plugin.medicineRemind.R;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity.PlanDetailChild;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity.PlanDetailGroup;
import com.valterio.plugin.medicineRemind.entity.DrugPushEntity.PushMsg;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.ylz.ehui.ui.utils.ViewUtils;

/**
 * <p>描述：推送消息adapter</p>
 * <p>功能说明：推送消息adapter</p>
 */
public class PushPlanAdapter extends RecyclerBaseAdapter<PushMsg> {

    /**
     * Each adapter instance has its own pair of SimpleDateFormat objects, a class that is not
     * thread-safe, and reuses them for every row.
     */
    private SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA);
    private SimpleDateFormat displayFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);

    public PushPlanAdapter(Context context, int layoutId, List<PushMsg> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, PushMsg pushMsg, int position) {
        // Each message needs at least one plan group; an empty list throws
        // IndexOutOfBoundsException, and groups after the first are not shown.
        List<PlanDetailGroup> plans = pushMsg.getPlanDTOList();
        //固定获取位置0的Group数据
        PlanDetailGroup planDetailGroup = plans.get(0);
        //设置计划名称
        holder.setText(R.id.tv_push_plan_name, planDetailGroup.getName());
        //设置ringTime
        String ringTime = pushMsg.getRingTime();
        String displayRingTime = DateUtils.date2String(DateUtils.parseDate(ringTime, inputFormat), displayFormat);
        holder.setText(R.id.tv_push_ring_time, displayRingTime);
        //药物列表
        LinearLayout drugLayout = (LinearLayout) holder.getView(R.id.ll_push_plan_drug_info_layout);
        // Cleared first because the holder may be reused and still hold the previous message's
        // drug views.
        drugLayout.removeAllViews();
        int size = planDetailGroup.getChilds().size();
        for (int i = 0; i < size; i++) {
            PlanDetailChild child = planDetailGroup.getChilds().get(i);
            drugLayout.addView(createPlanChildView(child, i, size));
        }
    }

    /**
     * The remark line reads "每次<dosage>; <remark>"; String.format prints a null dosage or remark
     * as "null". The last child hides its split line so nothing is drawn below the final drug.
     */
    private View createPlanChildView(PlanDetailChild child, int i, int size) {
        View view = ViewUtils.inflate(R.layout.medicine_item_push_plan_child);
        ImageLoader2.getInstance().loadImage(
                (ImageView) view.findViewById(R.id.iv_push_plan_drug_pic),
                child.getFileUrl(),
                true,
                R.drawable.medicine_remind_bottle);
        ((TextView) view.findViewById(R.id.tv_push_plan_drug_name)).setText(child.getMedicineName());
        ((TextView) view.findViewById(R.id.tv_push_plan_remark)).setText(String.format("每次%s; %s", child.getDosage(), child.getRemark()));
        if (i == size - 1) {
            view.findViewById(R.id.v_push_plan_split_line).setVisibility(View.GONE);
        }
        return view;
    }
}
