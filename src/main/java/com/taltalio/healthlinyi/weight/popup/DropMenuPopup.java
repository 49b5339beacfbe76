/*
 * Shows a title with an optional arrow and, when tapped, drops a PopupWindow list of Menu entries
 * below itself, then shows the picked entry's title. buildLayout makes the header, and refresh
 * rebuilds it from the stored title, color, size, arrow and dropable fields, so setters write
 * those fields as well as the current views. The list and popup are made once in the constructor,
 * and the adapter shares the menus list. Picks come through onItemClick, which onLayout registers,
 * or through selectItem, and both update selectedPosition and call MenuItemClickListener.
 */
package com.taltalio.healthlinyi.weight.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.bean.Menu;
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.weight.listview.WrapListView;
import com.taltalio.healthlinyi.weight.popup.adapter.MenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class DropMenuPopup extends FrameLayout implements AdapterView.OnItemClickListener {
    private String title = "";
    private int textColor = Color.WHITE;
    private int arrowDrawableRes = R.drawable.icon_downward;
    private TextView titleView;
    private ImageView arrowView;
    private WrapListView listView;
    private PopupWindow popupWindow;
    private MenuAdapter adapter;
    /**
     * Same list object MenuAdapter reads its rows from, so setMenus clears and refills it rather
     * than replacing it.
     */
    private List<Menu> menus = new ArrayList<>();
    public MenuItemClickListener itemClickListener;
    private int textSize = 15, arrowSize = 6;
    /**
     * False hides the arrow and stops header taps from opening the popup, though a tap still
     * closes an open one; show ignores this flag.
     */
    private boolean dropable = true;
    private int selectedPosition = 0;

    public DropMenuPopup(Context context) {
        this(context, null);
    }

    public DropMenuPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropMenuPopup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The header is built before listView and popupWindow exist; the click handler only
        // reaches popupWindow on a tap, after construction has finished.
        View mainView = buildLayout();
        addView(mainView);
        listView = new WrapListView(getContext());
        listView.setDivider(new ColorDrawable(Color.parseColor("#b9b9b9")));
        listView.setBackgroundResource(R.drawable.icon_drop_down);
        listView.setDividerHeight(1);
        listView.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
        adapter = new MenuAdapter(context, 0, menus);
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(listView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // With a background set, a focusable popup closes on outside touches and on Back.
        popupWindow.setFocusable(true);

    }

    public View buildLayout() {
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(0, 0);
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayoutParams.width = LayoutParams.MATCH_PARENT;
        contentLayoutParams.height = LayoutParams.MATCH_PARENT;
        contentLayout.setLayoutParams(contentLayoutParams);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView = new TextView(getContext());
        titleView.setLayoutParams(titleLayoutParams);
        titleView.setTextSize(textSize);
        titleView.setText(title);
        titleView.setTextColor(textColor);

        // The arrow is 1.6 times as wide as it is tall, with a left gap of half its height by
        // integer division: arrowSize 6 gives dp2px(9.6) by dp2px(6) and a dp2px(3) gap, while
        // arrowSize 5 gives a dp2px(2) gap.
        LinearLayout.LayoutParams arrowLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), (float) (arrowSize * 1.6)), DensityUtils.dp2px(getContext(), arrowSize));
        arrowLayoutParams.leftMargin = DensityUtils.dp2px(getContext(), arrowSize / 2);
        arrowView = new ImageView(getContext());
        arrowView.setLayoutParams(arrowLayoutParams);
        arrowView.setBackgroundResource(arrowDrawableRes);
        if (dropable) {
            arrowView.setVisibility(VISIBLE);
        } else
            arrowView.setVisibility(GONE);
        contentLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return;
                }

                if (!dropable) return;

                // Opens 5 px below this view; the refresh that follows replaces titleView and
                // arrowView with new instances built from the fields.
                popupWindow.showAsDropDown(DropMenuPopup.this, 0, 5);
                refresh();
            }
        });

        contentLayout.addView(titleView);
        contentLayout.addView(arrowView);
        return contentLayout;
    }

    public MenuItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public String getTitle2() {
        return titleView.getText().toString();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public boolean isDropable() {
        return dropable;
    }

    /**
     * Views returned earlier by getTitleView are detached after this runs.
     */
    public void refresh() {
        removeAllViews();
        View mainView = buildLayout();
        addView(mainView);
    }

    /**
     * The new popup wraps the same list and has a white background. Titles on pick still come from
     * menus, so the new adapter's rows must line up with that list.
     */
    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(listView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        popupWindow.setFocusable(true);
        listView.postInvalidate();
    }

    public void setMenus(List<Menu> menus) {
        this.menus.clear();
        this.menus.addAll(menus);
        adapter.notifyDataSetChanged();
    }

    public void setArrowDrawable(int resId) {
        this.arrowDrawableRes = resId;
        arrowView.setBackgroundResource(arrowDrawableRes);
    }

    public void setDropable(boolean dropable) {
        this.dropable = dropable;
        if (dropable)
            arrowView.setVisibility(VISIBLE);
        else arrowView.setVisibility(GONE);
    }

    public void setItemClickListener(MenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Unlike onItemClick, the listener is called before menus.get(position), which throws
     * IndexOutOfBoundsException for positions outside 0 to size-1.
     */
    public void selectItem(int position) {
        selectedPosition = position;
        if (itemClickListener != null)
            itemClickListener.onItemClick(position);
        title = menus.get(position).getTitle();
        titleView.setText(title);
        popupWindow.dismiss();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        title = menus.get(position).getTitle();
        titleView.setText(title);
        popupWindow.dismiss();
        if (itemClickListener != null)
            itemClickListener.onItemClick(position);
        // Set last, so during the callback getSelectedPosition still returns the previous pick.
        selectedPosition = position;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-applied on every layout pass: the list gets this view's measured width, and row
        // clicks are routed here.
        listView.setListWidth(getMeasuredWidth());
        listView.setOnItemClickListener(this);
        postInvalidate();
    }

    /**
     * Both values are read only in buildLayout, hence the refresh.
     */
    public void setSizes(int textSize, int arrowSize) {
        this.textSize = textSize;
        this.arrowSize = arrowSize;
        refresh();
    }


    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }


    public void setTextColor(int textColor) {
        this.textColor = textColor;
        titleView.setTextColor(textColor);

    }


    /**
     * Unlike a header tap, this skips the dropable check and the refresh; it does nothing while
     * the popup is already open.
     */
    public void show() {
        if (!popupWindow.isShowing())
            popupWindow.showAsDropDown(DropMenuPopup.this, 0, 5);
    }


    public interface MenuItemClickListener {
        public void onItemClick(int position);
    }


}
