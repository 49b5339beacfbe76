/*
 * Shows a full-width dropdown list of filter options with a single checked entry, drawn as blue
 * text plus a tick image. Tapping an entry reports it through a FilterPopup.FilterItemListener and
 * closes the popup. The checked state lives in each FilterItem, and checkedPosition mirrors its
 * index, so the tap handler and setCheckedPosition both move the check by clearing the old index
 * and setting the new one. The adapter is built in initViews, which createContentView calls, so
 * setFilterItems and setCheckedPosition need that to have run first. The listener must be set
 * before the popup is shown or dismissed, since showPopupWindow and dismiss call it without a null
 * check.
 */
package com.module.appointment.widget.filter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.appointment.R;
import com.module.appointment.entity.FilterItem;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import popup.base.BasePopup;

public class AreaFilterPopup extends BasePopup {

    private Context context;
    private View conentView;

    private RecyclerView recyclerView;
    private BaseQuickAdapter<FilterItem, BaseViewHolder> adapter;
    private List<FilterItem> filterItems = new ArrayList<>();
    /**
     * Index of the checked item in the adapter data, or -1 when none is known. The tap handler
     * unchecks the item at this index, so a value passed to the constructor should match the item
     * flagged as checked in the list given later.
     */
    private int checkedPosition = -1;

    private FilterPopup.FilterItemListener listener;

    public AreaFilterPopup(Context context) {
        super(context);
        this.context = context;
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ScreenUtils.getScreenWidth());
    }

    public AreaFilterPopup(Context context, int checkedPosition) {
        super(context);
        this.context = context;
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ScreenUtils.getScreenWidth());
        this.checkedPosition = checkedPosition;
    }

    private void initViews() {
        recyclerView = (RecyclerView) conentView.findViewById(R.id.rv_filter);
        // Divider lines between rows use the dp_20 inset on one side and dp_0 on the other.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_f5f5f5)
                .sizeResId(R.dimen.dp_1)
                .marginResId(R.dimen.dp_20, R.dimen.dp_0)
                .build());
        (adapter = new BaseQuickAdapter<FilterItem, BaseViewHolder>(R.layout.appointment_item_filter_area) {
            @Override
            protected void convert(BaseViewHolder helper, FilterItem item) {
                TextView tvItem = helper.getView(R.id.tv_item);
                ImageView ivLogo = helper.getView(R.id.iv_checked);
                if (item.isChecked()) {
                    tvItem.setTextColor(mContext.getResources().getColor(R.color.appointment_colorFF3186FF));
                    ivLogo.setVisibility(View.VISIBLE);
                } else {
                    tvItem.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    ivLogo.setVisibility(View.GONE);
                }
                tvItem.setText(item.getValue());
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row that is already checked only closes the popup; onFilterItemClick
                // is not called again.
                if (AreaFilterPopup.this.adapter.getData().get(position).isChecked()) {
                    dismiss(true);
                    return;
                }
                // Example: with checkedPosition 2 and a tap on row 5, row 5 is checked, row 2 is
                // unchecked, checkedPosition becomes 5 and the listener receives item 5. The
                // non-null payload lets RecyclerView rebind each row in place instead of running a
                // full change animation.
                AreaFilterPopup.this.adapter.getData().get(position).setChecked(true);
                AreaFilterPopup.this.adapter.notifyItemChanged(position, new Object());

                if (checkedPosition != -1) {
                    AreaFilterPopup.this.adapter.getData().get(checkedPosition).setChecked(false);
                    AreaFilterPopup.this.adapter.notifyItemChanged(checkedPosition, new Object());
                }
                checkedPosition = position;

                listener.onFilterItemClick(view, AreaFilterPopup.this.adapter.getData().get(position));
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

    public void setOnFilterItemClickListener(FilterPopup.FilterItemListener listener) {
        this.listener = listener;
    }

    public interface AreaItemListener {

        void onShow();

        void onDismiss();

        void onFilterItemClick(View view, FilterItem filterItem);

    }

    /**
     * Moves the check programmatically without calling the listener. Each index is touched only
     * when it lies inside filterItems, yet checkedPosition always takes the new value, so passing
     * -1 clears the check.
     */
    public void setCheckedPosition(int position) {
        if (checkedPosition != position) {
            if (checkedPosition >= 0 && checkedPosition < filterItems.size()) {
                filterItems.get(checkedPosition).setChecked(false);
                adapter.notifyItemChanged(checkedPosition, new Object());
            }
            if (position >= 0 && position < filterItems.size()) {
                filterItems.get(position).setChecked(true);
                adapter.notifyItemChanged(position, new Object());
            }
            checkedPosition = position;
        }
    }

    @Override
    public View createContentView() {
        conentView = createView(R.layout.appointment_popup_window_filter_area);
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
        // Exit slides the content from its place up by 350 dp over 450 ms at constant speed;
        // getEnterAnimation runs the same path in reverse.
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
