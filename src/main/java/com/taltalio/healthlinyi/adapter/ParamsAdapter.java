/*
 * Turns each map in a list view into a block of label and value rows. Every key with a non-empty
 * name and a non-null value becomes one row, which is built in code and added to a container in
 * the item layout. createRow makes each row a horizontal layout of two single-line text views: the
 * key sits at the left at its own width, and the value fills the rest, aligned right.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.AdapterViewHolder;
import com.taltalio.healthlinyi.base.adapter.BaseListAdapter;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.DensityUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ParamsAdapter extends BaseListAdapter<Map> {
    public ParamsAdapter(Context context, List<Map> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(AdapterViewHolder adapterViewHolder, Map map, int position) {
        LinearLayout content = (LinearLayout) adapterViewHolder.getView(R.id.item_in_patient_bill_detail_content);
        // The item view is reused across positions, so the rows of a previous map are removed
        // first; without this they would pile up under the new ones.
        content.removeAllViews();

        // The raw map's keys must be strings, or this loop throws ClassCastException; rows follow
        // the map's own iteration order.
        for (String title : (Set<String>) map.keySet()) {
            Object o = map.get(title);
            // Values are shown through toString, so an Integer 12 appears as 12; empty keys and
            // null values produce no row.
            if (!StringUtils2.isEmpty(title) && o != null) {
                View row = createRow(title, o.toString());
                // createRow returns null when building fails, and that entry is simply left out.
                if (row != null) {
                    content.addView(row);
                }
            }
        }
    }

    /**
     * Builds one full-width row, 40dp high, with 22dp of padding on the left and 10dp on the
     * right.
     */
    public View createRow(String key, String val) {
        try {
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this.context, 40.0f));
            LinearLayout layout = new LinearLayout(this.context);
            layout.setLayoutParams(layoutParams1);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(DensityUtils.dp2px(this.context, 22.0f), 0, DensityUtils.dp2px(this.context, 10.0f), 0);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            TextView textView1 = new TextView(this.context);
            textView1.setLines(1);
            textView1.setEllipsize(TextUtils.TruncateAt.END);
            textView1.setBackgroundColor(Color.parseColor("#00000000"));
            textView1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            textView1.setTextColor(Color.parseColor("#353535"));
            textView1.setHintTextColor(Color.parseColor("#b9b9b9"));
            textView1.setTextSize(15.0f);
            textView1.setText(key);
            textView1.setLayoutParams(layoutParams2);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Weight 1 lets the value take all the width the label leaves, so its right gravity
            // pins the text to the row's right edge; long text is cut to one line with an
            // ellipsis.
            layoutParams3.weight = 1.0f;
            TextView textView2 = new TextView(this.context);
            textView2.setLines(1);
            textView2.setEllipsize(TextUtils.TruncateAt.END);
            textView2.setBackgroundColor(Color.parseColor("#00000000"));
            textView2.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            textView2.setTextColor(Color.parseColor("#353535"));
            textView2.setHintTextColor(Color.parseColor("#b9b9b9"));
            textView2.setTextSize(15.0f);
            textView2.setLayoutParams(layoutParams3);
            textView2.setText(val);
            layout.addView(textView1);
            layout.addView(textView2);
            return layout;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
