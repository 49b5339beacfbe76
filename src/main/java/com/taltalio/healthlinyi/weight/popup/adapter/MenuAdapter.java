/*
 * Builds each popup row as a LinearLayout holding one TextView with the Menu's title, in dark 14
 * sp text on a transparent background. It keeps the list passed to the constructor, the same
 * object the popup edits, so rows reflect later in-place changes once the popup calls
 * notifyDataSetChanged.
 */
package com.taltalio.healthlinyi.weight.popup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalio.healthlinyi.base.bean.Menu;
import com.ylz.ehui.utils.DensityUtils;

import java.util.List;

public class MenuAdapter extends ArrayAdapter<Menu> {
    private Context context;
    private List<Menu> menus;

    public MenuAdapter(Context context, int resource, List<Menu> objects) {
        super(context, resource, objects);
        this.context = context;
        this.menus = objects;
    }

    /**
     * Ignores convertView and builds a fresh row on every call, so no row is ever reused.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position);
    }

    public View createItemView(int position) {
        AbsListView.LayoutParams operationParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout operationView = new LinearLayout(context);
        operationView.setBackgroundColor(Color.parseColor("#00000000"));
        operationView.setLayoutParams(operationParams);

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 with MATCH_PARENT lets the text fill the row; the margins are 10 dp on every
        // side except the right, which gets 20 dp.
        textParams.weight = 1f;
        textParams.leftMargin = DensityUtils.dp2px(getContext(), 10);
        textParams.rightMargin = DensityUtils.dp2px(getContext(), 20);
        textParams.topMargin = DensityUtils.dp2px(getContext(), 10);
        textParams.bottomMargin = DensityUtils.dp2px(getContext(), 10);
        TextView titleView = new TextView(context);
        titleView.setTextSize(14);
        titleView.setTextColor(Color.parseColor("#222222"));
        // get throws IndexOutOfBoundsException when position is outside the list.
        titleView.setText(menus.get(position).getTitle());
        titleView.setLayoutParams(textParams);
        operationView.addView(titleView);
        return operationView;
    }


}
