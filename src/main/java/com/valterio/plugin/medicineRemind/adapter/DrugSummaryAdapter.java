/*
 * Shows each drug of a plan as a summary card with its name, image and a subtitle whose numbers
 * are drawn in the theme color. Below that is a row of dose-time nodes, one per timetable entry.
 * Each node's status icon carries a map tag with the setting id and time, and a click is passed on
 * to the listener set through setListener.
 */
package com.valterio.plugin.medicineRemind.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.valterio.plugin.medicineRemind.R;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity.PlanDetailChild;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity.TimeTable;
import com.valterio.plugin.medicineRemind.listener.DebouncedClickListener;
import com.valterio.plugin.medicineRemind.utils.DrugTimeUtils;

import java.util.List;
import java.util.Map;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.ylz.ehui.ui.utils.ViewUtils;

/**
 * <p>描述：药物概览</p>
 */
public class DrugSummaryAdapter extends RecyclerBaseAdapter<PlanDetailChild> {

    /**
     * Filled in once in the constructor and given three arguments: times as a string, the dosage
     * text and the cycle count. The span offsets in convert assume two characters before the times
     * value, four between it and the dosage, and one after the day count.
     */
    private String subTitleFormat;
    private int themeColor;

    public DrugSummaryAdapter(Context context, int layoutId, List<PlanDetailChild> datas) {
        super(context, layoutId, datas);
        subTitleFormat = context.getResources().getString(R.string.medicine_summary_sub_title);
        themeColor = context.getResources().getColor(R.color.theme);
    }

    /**
     * Counts the characters before the first space, for example "2 片" gives 1 and "0.5 mg" gives
     * 3; with no space the whole length counts ("10mg" gives 4), and an empty dosage gives 0.
     */
    private int dosageNumberLength(String dosage) {
        return StringUtils2.isEmpty(dosage) ? 0 : dosage.split(" ")[0].length();
    }

    @Override
    protected void convert(RecyclerViewHolder holder, PlanDetailChild child, int position) {
        //设置标题
        holder.setText(R.id.tv_medicine_summary_title, child.getMedicineName());
        //设置图标
        holder.setImageUrl(R.id.iv_drug_img, child.getFileUrl(), true, R.drawable.medicine_remind_bottle);
        //设置副标题
        String subTitle = String.format(subTitleFormat, "" + child.getTimes(), child.getDosage(), child.getGroup().getCycles());
        SpannableString ss = null;
        // A cycle count of 0 means long-term: "共0天" is replaced by "长期服用", and the last four
        // characters are highlighted, which is exactly that text when it ends the string.
        if (child.getGroup().getCycles() == 0) {
            String newSubTitle = subTitle.replace("共0天", "长期服用");
            ss = new SpannableString(newSubTitle);
            ss.setSpan(new ForegroundColorSpan(themeColor), newSubTitle.length() - 4, newSubTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            //高亮天数
            int cyclesLength = String.valueOf(child.getGroup().getCycles()).length();
            ss = new SpannableString(subTitle);
            ss.setSpan(new ForegroundColorSpan(themeColor), subTitle.length() - cyclesLength - 1, subTitle.length() - 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        //高亮次数
        int timesLength = String.valueOf(child.getTimes()).length();
        int dosageNumberLength = dosageNumberLength(child.getDosage());
        // Times start at index 2, so times 3 colors [2,3); with that, the dosage starts at 3+6=9,
        // and dosage "2 片" colors [9,10).
        ss.setSpan(new ForegroundColorSpan(themeColor), 2, 2 + timesLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //高亮剂量数值（第一个空格之前的部分）
        ss.setSpan(new ForegroundColorSpan(themeColor), timesLength + 6, timesLength + 6 + dosageNumberLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.setText(R.id.tv_medicine_summary_sub_title, ss);

        //设置时间表
        LinearLayout remindSummaryTimeLayout = (LinearLayout) holder.getView(R.id.ll_remind_summary_journey);
        // The holder may be reused, so old nodes are cleared before one node is added per
        // timetable entry.
        remindSummaryTimeLayout.removeAllViews();
        int size = child.getTimetables().size();
        for (int i = 0; i < size; i++) {
            View view = createJourneyView(child, i, size);
            remindSummaryTimeLayout.addView(view);
        }

    }

    /**
     * Builds node i of size. The icon's image level is the parsed status, or 0 if the status is
     * not a number. A line turns grey (#f0f0f0) on the right when the next node's status is 0, and
     * on both sides when this node's status is 0. The first node hides its left line but keeps its
     * space, and the last node removes its right line from the layout.
     */
    private View createJourneyView(PlanDetailChild child, int i, int size) {
        TimeTable timeTable = child.getTimetables().get(i);
        Map<String, Object> data = new ArrayMap<>();
        data.put("settingId", child.getId());
        data.put("time", timeTable.getTime());

        View v = ViewUtils.inflate(R.layout.medicine_item_medicine_remind_summary_journey);
        ImageView statusImg = v.findViewById(R.id.cb_journey_status);
        statusImg.setTag(data);
        statusImg.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The field is read at click time, so a listener set after binding still gets the
                // click; with none set, the click is ignored.
                if (null != listener) {
                    listener.onDebouncedClick(v);
                }
            }
        });
        View splitLineLeft = v.findViewById(R.id.v_journey_split_line_left);
        View splitLineRight = v.findViewById(R.id.v_journey_split_line_right);
        // -1 marks a status that could not be parsed, so only a parsed 0 greys the lines.
        int timeStatus = -1;
        int lastTimeStatus = -1;
        try {
            timeStatus = Integer.parseInt(timeTable.getStatus());
            statusImg.setImageLevel(timeStatus);
        } catch (Exception e) {
            statusImg.setImageLevel(0);
        }
        if (i != size - 1) {
            TimeTable timeTable1 = child.getTimetables().get(i + 1);
            try {
                lastTimeStatus = Integer.parseInt(timeTable1.getStatus());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (lastTimeStatus == 0) {
                splitLineRight.setBackgroundColor(Color.parseColor("#f0f0f0"));
            }
        }
        if (timeStatus == 0) {
            splitLineLeft.setBackgroundColor(Color.parseColor("#f0f0f0"));
            splitLineRight.setBackgroundColor(Color.parseColor("#f0f0f0"));
        }
        ((TextView) v.findViewById(R.id.tv_journey_tip)).setText(DrugTimeUtils.formatTime(timeTable.getTime()));
        if (i == 0) {
            splitLineLeft.setVisibility(View.INVISIBLE);
        }
        if (i == size - 1) {
            splitLineRight.setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * Receives the status icon view whose tag holds the settingId and time map.
     */
    private DebouncedClickListener listener;

    public void setListener(DebouncedClickListener listener) {
        this.listener = listener;
    }
}
