/*
 * Shows a title with an arrow that drops a PopupWindow list of plain strings beneath it and shows
 * the tapped string as its new title. It works like the menu variant, but on a pick the title is
 * read from whatever adapter the list currently holds, through getItem(position).toString(),
 * rather than from items. items is shared by reference with StringAdapter, buildLayout and refresh
 * recreate the header from the stored fields, and the list and popup last as long as the view
 * unless setAdapter replaces the popup.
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
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.weight.listview.WrapListView;
import com.taltalio.healthlinyi.weight.popup.adapter.StringAdapter;

import java.util.ArrayList;
import java.util.List;

public class DropPopup extends FrameLayout implements AdapterView.OnItemClickListener {
    private String title = "";
    private int textColor = Color.WHITE;
    private int arrowDrawableRes = R.drawable.icon_downward;
    private TextView titleView;
    private ImageView arrowView;
    private WrapListView listView;
    private PopupWindow popupWindow;
    private StringAdapter adapter;
    /**
     * StringAdapter draws its rows from this exact list, so setItems clears and refills it in
     * place.
     */
    private List<String> items = new ArrayList<String>();
    public ItemClickListener itemClickListener;
    /**
     * textSize is the title size in sp; arrowSize is the arrow's height in dp, from which
     * buildLayout derives its width and gap (arrowSize 6 gives dp2px(9.6) wide, dp2px(6) tall and
     * a dp2px(3) gap).
     */
    private int textSize = 15, arrowSize = 6;
    private boolean dropable = true;
    /**
     * Starts at 0 even when nothing has been picked or items is empty.
     */
    private int selectedPosition = 0;

    public DropPopup(Context context) {
        this(context, null);
    }

    public DropPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropPopup(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View mainView = buildLayout();
        addView(mainView);
        listView = new WrapListView(getContext());
        listView.setDivider(new ColorDrawable(Color.parseColor("#b9b9b9")));
        listView.setBackgroundResource(R.drawable.icon_drop_down);
        listView.setDividerHeight(1);
        listView.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
        // Resource id 0 is never used, since StringAdapter builds each row itself.
        adapter = new StringAdapter(context, 0, items);
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(listView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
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

        LinearLayout.LayoutParams arrowLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), (float) (arrowSize * 1.6)), DensityUtils.dp2px(getContext(), arrowSize));
        arrowLayoutParams.leftMargin = DensityUtils.dp2px(getContext(), arrowSize / 2);
        arrowView = new ImageView(getContext());
        arrowView.setLayoutParams(arrowLayoutParams);
        arrowView.setBackgroundResource(arrowDrawableRes);
        if (dropable) {
            arrowView.setVisibility(VISIBLE);
        } else
            arrowView.setVisibility(GONE);
        // An open popup is closed first, even with dropable false; otherwise the popup opens only
        // when dropable is true, and refresh then rebuilds the header views.
        contentLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return;
                }

                if (!dropable) return;

                popupWindow.showAsDropDown(DropPopup.this, 0, 5);
                refresh();
            }
        });

        contentLayout.addView(titleView);
        contentLayout.addView(arrowView);
        return contentLayout;
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns the text on screen, not the title field.
     */
    public String getTitle() {
        return titleView.getText().toString();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public boolean isDropable() {
        return dropable;
    }

    public void refresh() {
        removeAllViews();
        View mainView = buildLayout();
        addView(mainView);
    }

    /**
     * Because picks read titles through listView.getAdapter(), any adapter works here as long as
     * getItem returns a non-null value for each position; the new popup's background is white
     * instead of transparent.
     */
    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(listView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        popupWindow.setFocusable(true);
        listView.postInvalidate();
    }

    /**
     * The argument's entries are copied into items; the argument list itself is not kept.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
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

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Does not call itemClickListener, unlike onItemClick; with StringAdapter, a position outside
     * items throws IndexOutOfBoundsException.
     */
    public void selectItem(int position) {
        selectedPosition = position;
        title = listView.getAdapter().getItem(selectedPosition).toString();
        titleView.setText(title);
        popupWindow.dismiss();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener fires after the title changes and the popup closes, but before
        // selectedPosition is updated.
        title = listView.getAdapter().getItem(position).toString();
        titleView.setText(title);
        popupWindow.dismiss();
        if (itemClickListener != null)
            itemClickListener.onItemClick(position);
        selectedPosition = position;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each layout pass passes the measured width to the list and registers this view again as
        // its row click handler.
        listView.setListWidth(getMeasuredWidth());
        listView.setOnItemClickListener(this);
        postInvalidate();
    }

    /**
     * textSize and arrowSize only feed buildLayout, so the header is rebuilt.
     */
    public void setSizes(int textSize, int arrowSize) {
        this.textSize = textSize;
        this.arrowSize = arrowSize;
        refresh();
    }


    /**
     * The field keeps the title across refresh; the TextView update shows it now.
     */
    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }


    public void setTextColor(int textColor) {
        this.textColor = textColor;
        titleView.setTextColor(textColor);

    }


    /**
     * Opens the list without checking dropable and leaves an already open popup alone.
     */
    public void show() {
        if (!popupWindow.isShowing())
            popupWindow.showAsDropDown(DropPopup.this, 0, 5);
    }


    /**
     * Receives the tapped row's position in the list's current adapter.
     */
    public interface ItemClickListener {
        public void onItemClick(int position);
    }


}
