/*
 * Shows a full-width panel with two option grids, one for a type and one for a level, and reports
 * the choices only when the confirm button is tapped. Each grid keeps one checked FilterItem,
 * whose index is mirrored in selectedTypePosition or selectedLevelPosition. Item taps, the clear
 * button and setSelectedPositions move these checks, and choosing a type whose text contains 社区
 * disables the whole level grid and forces level 0. initViews builds both adapters from
 * createContentView, so setFilterItems must come after it, and both lists must be supplied before
 * any tap. The confirm listener must be set before showing or dismissing, since showPopupWindow
 * and dismiss call it directly.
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
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import popup.base.BasePopup;

public class CategoryFilterPopup extends BasePopup {


    private View conentView;

    private RecyclerView hospitalTypeRecycler;
    private BaseQuickAdapter<FilterItem, BaseViewHolder> hospitalTypeAdapter;
    private List<FilterItem> typeItems = new ArrayList<>();
    /**
     * Index of the checked type, or -1 when none. The tap handler unchecks the item at this index,
     * so a constructor value must match the item flagged as checked in the list passed to
     * setFilterItems.
     */
    private int selectedTypePosition = -1;

    private RecyclerView hospitalLevelRecycler;
    private BaseQuickAdapter<FilterItem, BaseViewHolder> hospitalLevelAdapter;
    private List<FilterItem> levelItems = new ArrayList<>();
    /**
     * Follows the same rule as selectedTypePosition, for the level grid. Confirm reads both
     * indexes directly, so they must be valid positions by the time it is tapped.
     */
    private int selectedLevelPosition = -1;

    private TextView clearButton;
    private TextView confirmButton;

    private CategoryConfirmListener confirmListener;

    public CategoryFilterPopup(Context context) {
        super(context);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ScreenUtils.getScreenWidth());
    }

    public CategoryFilterPopup(Context context, int selectedTypePosition, int selectedLevelPosition) {
        super(context);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ScreenUtils.getScreenWidth());
        this.selectedTypePosition = selectedTypePosition;
        this.selectedLevelPosition = selectedLevelPosition;
    }

    private void initViews() {
        hospitalTypeRecycler = (RecyclerView) conentView.findViewById(R.id.rv_hospital_type);
        (hospitalTypeAdapter = new BaseQuickAdapter<FilterItem, BaseViewHolder>(R.layout.appointment_item_filter) {
            // Disabled takes precedence over checked: a disabled item is drawn grey with the muted
            // background even when its checked flag is set, as level 0 is after a 社区 type is
            // chosen. Enabled items show blue text with the pressed background when checked, and
            // grey text with the normal background otherwise.
            @Override
            protected void convert(BaseViewHolder helper, FilterItem item) {
                TextView tvItem = helper.getView(R.id.tv_item);
                if (!item.isEnabled()) {
                    tvItem.setEnabled(false);
                    tvItem.setTextColor(mContext.getResources().getColor(R.color.appointment_colorFFB6B6B6));
                    tvItem.setBackgroundResource(R.drawable.appointment_bg_fff5f5f5_all_4_border_ffe6e6e6_1_normal);
                } else {
                    tvItem.setEnabled(true);
                    if (item.isChecked()) {
                        tvItem.setTextColor(mContext.getResources().getColor(R.color.appointment_colorFF3186FF));
                        tvItem.setBackgroundResource(R.drawable.appointment_bg_ff3186ff_all_4_border_1_pressed);
                    } else {
                        tvItem.setTextColor(mContext.getResources().getColor(R.color.appointment_color_666666));
                        tvItem.setBackgroundResource(R.drawable.appointment_bg_ffe6e6e6_all_4_border_1_normal);
                    }
                }
                tvItem.setText(item.getValue());
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the checked type does nothing; unlike the single-list popups, a tap here
                // never closes the panel.
                if (hospitalTypeAdapter.getData().get(position).isChecked()) {
                    return;
                }
                hospitalTypeAdapter.getData().get(position).setChecked(true);
                hospitalTypeAdapter.notifyItemChanged(position, new Object());

                if (selectedTypePosition != -1) {
                    hospitalTypeAdapter.getData().get(selectedTypePosition).setChecked(false);
                    hospitalTypeAdapter.notifyItemChanged(selectedTypePosition, new Object());
                }
                selectedTypePosition = position;

                // Example: with levels 0 to 2 and level 2 checked, picking a type containing 社区
                // disables all three, unchecks level 2, checks level 0 and sets
                // selectedLevelPosition to 0. This branch needs levelItems to hold at least one
                // item.
                if (!StringUtils2.isEmpty(hospitalTypeAdapter.getData().get(position).getValue())
                        && hospitalTypeAdapter.getData().get(position).getValue().contains("社区")) {
                    for (int i = 0; i < levelItems.size(); i++) {
                        levelItems.get(i).setEnabled(false);
                        levelItems.get(i).setChecked(false);
                    }
                    selectedLevelPosition = 0;
                    levelItems.get(0).setChecked(true);
                    hospitalLevelAdapter.setNewData(levelItems);
                } else {
                    for (int i = 0; i < levelItems.size(); i++) {
                        levelItems.get(i).setEnabled(true);
                    }
                    hospitalLevelAdapter.setNewData(levelItems);
                }
            }
        });
        hospitalTypeRecycler.setAdapter(hospitalTypeAdapter);

        hospitalLevelRecycler = (RecyclerView) conentView.findViewById(R.id.rv_hospital_level);
        (hospitalLevelAdapter = new BaseQuickAdapter<FilterItem, BaseViewHolder>(R.layout.appointment_item_filter) {
            // Renders level items with the same disabled, checked and normal styles as the type
            // grid.
            @Override
            protected void convert(BaseViewHolder helper, FilterItem item) {
                TextView tvItem = helper.getView(R.id.tv_item);
                if (!item.isEnabled()) {
                    tvItem.setEnabled(false);
                    tvItem.setTextColor(mContext.getResources().getColor(R.color.appointment_colorFFB6B6B6));
                    tvItem.setBackgroundResource(R.drawable.appointment_bg_fff5f5f5_all_4_border_ffe6e6e6_1_normal);
                } else {
                    tvItem.setEnabled(true);
                    if (item.isChecked()) {
                        tvItem.setTextColor(mContext.getResources().getColor(R.color.appointment_colorFF3186FF));
                        tvItem.setBackgroundResource(R.drawable.appointment_bg_ff3186ff_all_4_border_1_pressed);
                    } else {
                        tvItem.setTextColor(mContext.getResources().getColor(R.color.appointment_color_666666));
                        tvItem.setBackgroundResource(R.drawable.appointment_bg_ffe6e6e6_all_4_border_1_normal);
                    }
                }
                tvItem.setText(item.getValue());
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on disabled levels are ignored, which keeps the level fixed while a 社区 type
                // is chosen. Taps on the checked level are ignored too, so no level can be
                // unchecked by tapping it.
                if (!hospitalLevelAdapter.getData().get(position).isEnabled() || hospitalLevelAdapter.getData().get(position).isChecked()) {
                    return;
                }
                hospitalLevelAdapter.getData().get(position).setChecked(true);
                hospitalLevelAdapter.notifyItemChanged(position, new Object());
                if (selectedLevelPosition != -1) {
                    hospitalLevelAdapter.getData().get(selectedLevelPosition).setChecked(false);
                    hospitalLevelAdapter.notifyItemChanged(selectedLevelPosition, new Object());
                }
                selectedLevelPosition = position;
            }
        });
        hospitalLevelRecycler.setAdapter(hospitalLevelAdapter);

        clearButton = (TextView) conentView.findViewById(R.id.tv_clear);
        confirmButton = (TextView) conentView.findViewById(R.id.tv_confirm);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear resets both grids to their first item rather than to no selection, then
                // redraws them with setNewData. It neither confirms nor closes the panel, and it
                // leaves the enabled flags of the levels unchanged.
                selectedTypePosition = 0;
                for (int i = 0; i < typeItems.size(); i++) {
                    if (i == 0) {
                        typeItems.get(i).setChecked(true);
                    } else {
                        typeItems.get(i).setChecked(false);
                    }
                }
                hospitalTypeAdapter.setNewData(typeItems);
                selectedLevelPosition = 0;
                for (int i = 0; i < levelItems.size(); i++) {
                    if (i == 0) {
                        levelItems.get(i).setChecked(true);
                    } else {
                        levelItems.get(i).setChecked(false);
                    }
                }
                hospitalLevelAdapter.setNewData(levelItems);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm passes the items at both selected indexes plus the indexes themselves,
                // then closes the panel. Both indexes must lie within their lists at this point,
                // since they are read with get and no range check.
                if (confirmListener != null) {
                    confirmListener.onConfirm(view, typeItems.get(selectedTypePosition), levelItems.get(selectedLevelPosition),
                            selectedTypePosition, selectedLevelPosition);
                }
                dismiss(true);
            }
        });
    }

    @Override
    public void dismiss(boolean backToParent) {
        super.dismiss(backToParent);
        confirmListener.onDismiss();
    }


    /**
     * Stores both lists in the fields that clear, the 社区 rule and confirm read, and hands them to
     * the adapters, whose data the tap handlers read.
     */
    public void setFilterItems(List<FilterItem> typeFilterItems, List<FilterItem> levelFilterItems) {
        this.typeItems = typeFilterItems;
        hospitalTypeAdapter.setNewData(this.typeItems);
        this.levelItems = levelFilterItems;
        hospitalLevelAdapter.setNewData(this.levelItems);
    }

    public void setOnConfirmListener(CategoryConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface CategoryConfirmListener {

        /**
         * onShow follows showPopupWindow; onDismiss follows every dismiss(boolean), including the
         * one after confirm.
         */
        void onShow();

        void onDismiss();

        void onConfirm(View view, FilterItem typeItem, FilterItem levelItem, int typePosition, int levelPosition);

    }

    /**
     * Moves the checks programmatically, for each grid separately. An index is touched only when
     * it lies inside its list, but the stored position always takes the new value, so -1 clears
     * that grid's selection. Unlike a type tap, this does not apply the 社区 rule to the level grid.
     */
    public void setSelectedPositions(int typePosition, int levelPosition) {
        if (selectedTypePosition != typePosition) {
            if (selectedTypePosition >= 0 && selectedTypePosition < typeItems.size()) {
                typeItems.get(selectedTypePosition).setChecked(false);
                hospitalTypeAdapter.notifyItemChanged(selectedTypePosition, new Object());
            }
            if (typePosition >= 0 && typePosition < typeItems.size()) {
                typeItems.get(typePosition).setChecked(true);
                hospitalTypeAdapter.notifyItemChanged(typePosition, new Object());
            }
            selectedTypePosition = typePosition;
        }
        if (selectedLevelPosition != levelPosition) {
            if (selectedLevelPosition >= 0 && selectedLevelPosition < levelItems.size()) {
                levelItems.get(selectedLevelPosition).setChecked(false);
                hospitalLevelAdapter.notifyItemChanged(selectedLevelPosition, new Object());
            }
            if (levelPosition >= 0 && levelPosition < levelItems.size()) {
                levelItems.get(levelPosition).setChecked(true);
                hospitalLevelAdapter.notifyItemChanged(levelPosition, new Object());
            }
            selectedLevelPosition = levelPosition;
        }
    }

    @Override
    public View createContentView() {
        conentView = createView(R.layout.appointment_popup_window_filter_category);
        initViews();
        return conentView;
    }

    @Override
    public void showPopupWindow(View parent) {
        super.showPopupWindow(parent);
        confirmListener.onShow();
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
