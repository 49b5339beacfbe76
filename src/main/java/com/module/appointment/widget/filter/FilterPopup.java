/*
 * Shows a full-width dropdown with one checked filter option, reports the tapped option through
 * FilterItemListener and closes the popup. The checked option is drawn with blue text and the
 * pressed background. Checked state lives in each FilterItem, and its index is mirrored in
 * checkedPosition, which the tap handler and setCheckedPosition both update by clearing the old
 * index and setting the new one. The adapter is created by initViews from createContentView, so
 * setFilterItems must follow it. The listener must be set before showing or dismissing, because
 * showPopupWindow and dismiss call it without a null check.
 */
package com.module.appointment.widget.filter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.appointment.R;
import com.module.appointment.entity.FilterItem;

import java.util.ArrayList;
import java.util.List;

import popup.base.BasePopup;

public class FilterPopup extends BasePopup {

    private Context context;
    private View conentView;

    private RecyclerView recyclerView;
    private BaseQuickAdapter<FilterItem, BaseViewHolder> adapter;
    private List<FilterItem> filterItems = new ArrayList<>();
    /**
     * Index of the checked item, or -1. The tap handler clears the item at this index, so a
     * constructor value must match the checked flag in the list set later.
     */
    private int checkedPosition = -1;

    private FilterItemListener listener;

    public FilterPopup(Context context) {
        super(context);
        this.context = context;
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ScreenUtils.getScreenWidth());
    }

    public FilterPopup(Context context, int checkedPosition) {
        super(context);
        this.context = context;
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ScreenUtils.getScreenWidth());
        this.checkedPosition = checkedPosition;
    }

    private void initViews() {
        recyclerView = (RecyclerView) conentView.findViewById(R.id.rv_filter);
        (adapter = new BaseQuickAdapter<FilterItem, BaseViewHolder>(R.layout.appointment_item_filter) {
            @Override
            protected void convert(BaseViewHolder helper, FilterItem item) {
                TextView tvItem = helper.getView(R.id.tv_item);
                if (item.isChecked()) {
                    tvItem.setTextColor(mContext.getResources().getColor(R.color.appointment_colorFF3186FF));
                    tvItem.setBackgroundResource(R.drawable.appointment_bg_ff3186ff_all_4_border_1_pressed);
                } else {
                    tvItem.setTextColor(mContext.getResources().getColor(R.color.appointment_color_666666));
                    tvItem.setBackgroundResource(R.drawable.appointment_bg_ffe6e6e6_all_4_border_1_normal);
                }
                tvItem.setText(item.getValue());
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String lastPosition = "mLastCheckedPosition=" + checkedPosition;
                String s = "position=" + position;
                // A tap on the checked row just closes the popup without reporting. Otherwise, for
                // example going from checkedPosition 0 to a tap on row 3, row 3 is checked, row 0
                // is unchecked, checkedPosition becomes 3, item 3 is reported and the popup
                // closes. The payload passed to notifyItemChanged lets RecyclerView rebind each
                // row in place.
                if (FilterPopup.this.adapter.getData().get(position).isChecked()) {
                    dismiss(true);
                    return;
                }
                FilterPopup.this.adapter.getData().get(position).setChecked(true);
                FilterPopup.this.adapter.notifyItemChanged(position, new Object());

                if (checkedPosition != -1) {
                    FilterPopup.this.adapter.getData().get(checkedPosition).setChecked(false);
                    FilterPopup.this.adapter.notifyItemChanged(checkedPosition, new Object());
                }
                checkedPosition = position;

                listener.onFilterItemClick(view, FilterPopup.this.adapter.getData().get(position));
                dismiss(true);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void dismiss(boolean backToParent) {
        super.dismiss(backToParent);
        listener.onDismiss();
    }


    public void setFilterItems(List<FilterItem> filterItems) {
        this.filterItems = filterItems;
        adapter.setNewData(this.filterItems);
    }

    public void setOnFilterItemClickListener(FilterItemListener listener) {
        this.listener = listener;
    }

    /**
     * onShow fires after the popup is shown, and onFilterItemClick fires for a newly checked item.
     * onDismiss fires after every dismiss(boolean), including the one that follows a tap.
     * AreaFilterPopup reports through this same type.
     */
    public interface FilterItemListener {

        void onShow();

        void onDismiss();

        void onFilterItemClick(View view, FilterItem filterItem);

    }

    /**
     * Moves the check without calling the listener. An index outside filterItems is skipped but
     * still stored, so -1 leaves no item checked. Because the rows are not notified, the change
     * appears only once they are rebound.
     */
    public void setCheckedPosition(int position) {
        if (checkedPosition != position) {
            // only the item models are updated here, the adapter is not notified
            if (checkedPosition >= 0 && checkedPosition < filterItems.size()) {
                filterItems.get(checkedPosition).setChecked(false);
            }
            if (position >= 0 && position < filterItems.size()) {
                filterItems.get(position).setChecked(true);
            }
            checkedPosition = position;
        }
    }

    @Override
    public View createContentView() {
        conentView = createView(R.layout.appointment_popup_window_filter);
        initViews();
        return conentView;
    }

    @Override
    public void showPopupWindow(View parent) {
        super.showPopupWindow(parent);
        listener.onShow();
    }


    @Override
    protected Animation getExitAnimation() {
        // Exit slides up by 350 dp over 450 ms at constant speed; getEnterAnimation plays the same
        // path in reverse.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, -SizeUtils.dp2px(350));
        animation.setDuration(450);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    @Override
    protected Animation getEnterAnimation() {
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, -SizeUtils.dp2px(350),
                TranslateAnimation.ABSOLUTE, 0);
        animation.setDuration(450);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }
}
