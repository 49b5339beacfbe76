/*
 * Shows the diseases that a symptom self-check returns, each with the departments that can be
 * booked for it. onInitialization builds the title bar, wires up the list and its empty view, then
 * sends four values from the launching intent to the presenter's queryDiseases. Results come back
 * through showDiseases or showEmptyView. showDiseases refills the list the adapter was built on
 * and marks the first entry for the orange layout and every later entry for the green one. Each
 * bound disease row gets its own nested department adapter, whose reservation buttons pass the
 * disease and the department to GuidanceConfig.ReservationHelper.reserve.
 */
package com.taltalio.smartguidance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.ylz.ehui.utils.DensityUtils;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.smartguidance.GuidanceConfig;
import com.taltalio.smartguidance.R;
import com.taltalio.smartguidance.entity.DiseaseEntity;
import com.taltalio.smartguidance.presenter.SelfCheckResultPresenter;
import com.taltalio.smartguidance.view.SelfCheckResultView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自查结果页面
 */
public class SelfCheckResultActivity extends BaseActivity<SelfCheckResultPresenter> implements SelfCheckResultView {

    private com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager titleBar;
    private MultipleItemQuickAdapter adapter;
    /**
     * Backing list handed to the adapter when it is constructed; showDiseases refills this same
     * object in place and then notifies the adapter, so the field is never reassigned.
     */
    private List<DiseaseEntity.Disease> diseaseList = new ArrayList<>();

    private RecyclerView recyclerView;
    private View emptyView;
    private Button reGuidanceButton;

    /**
     * Filled by readIntentExtras and sent unchanged as the query parameters of the same names; any
     * of them is null if the launching intent lacked that extra.
     */
    private String symptomId;
    private String symptomIds;
    private String ageRange;
    private String peopleSex;

    /**
     * 创建跳转Intent
     *
     * @param symptomName 病症名称
     * @param symptomId   病症id
     * @param symptomIds  病症id集合
     * @param ageRange    年龄范围
     * @param peopleSex   性别
     * @return 跳转Intent
     */
    public static Intent createIntent(String symptomName, String symptomId, String symptomIds, String ageRange, String peopleSex) {
        // Each extra's key is the name of the field that readIntentExtras reads it into, so a key
        // renamed here must be renamed there too.
        Intent intent = new Intent(AppContextHolder.getContext(), SelfCheckResultActivity.class);
        intent.putExtra("symptomName", symptomName);
        intent.putExtra("symptomId", symptomId);
        intent.putExtra("symptomIds", symptomIds);
        intent.putExtra("ageRange", ageRange);
        intent.putExtra("peopleSex", peopleSex);
        return intent;
    }

    /**
     * 读取传递值
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        symptomId = intent.getStringExtra("symptomId");
        symptomIds = intent.getStringExtra("symptomIds");
        ageRange = intent.getStringExtra("ageRange");
        peopleSex = intent.getStringExtra("peopleSex");
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // The list view belongs to the title bar manager, so titleBar must already be built;
        // onInitialization calls this method only after build().
        recyclerView = titleBar.getRecyclerView();
        // The cast requires the list's parent to be a FrameLayout, and any other parent throws
        // ClassCastException here. The result is a 10dp margin on the left, top and right, a 20dp
        // bottom margin, and 36dp of bottom padding.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.setMargins(DensityUtils.dp2px(10.0F), DensityUtils.dp2px(10.0F), DensityUtils.dp2px(10.0F), DensityUtils.dp2px(20.0F));
        recyclerView.setPadding(DensityUtils.dp2px(0.0F), DensityUtils.dp2px(0.0F), DensityUtils.dp2px(0.0F), DensityUtils.dp2px(36.0F));

        // Inflated against the list's parent only to get layout params, and not attached; it
        // appears only after showEmptyView hands it to the adapter.
        emptyView = LayoutInflater.from(SelfCheckResultActivity.this).inflate(R.layout.guidance_activity_self_check_result_empty_view, ((ViewGroup) recyclerView.getParent()), false);
        reGuidanceButton = emptyView.findViewById(R.id.btn_re_guidance);
        reGuidanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the same doBack call as the title bar's back arrow.
                doBack();
            }
        });

        adapter = new MultipleItemQuickAdapter(diseaseList);
        // Fires for the rlyt_disease view that convert registers on every row; the position
        // indexes the adapter's data to get the disease id and name passed to
        // DiseaseDetailActivity.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = DiseaseDetailActivity.newIntent(SelfCheckResultActivity.this.adapter.getData().get(position).getId(), SelfCheckResultActivity.this.adapter.getData().get(position).getDiseaseName());
                com.ylz.ehui.ui.manager.ActivityNavigator.getInstance().startActivity(SelfCheckResultActivity.this, intent);
            }
        });

        titleBar.setAdapter(adapter);
    }

    @Override
    public void showDiseases(List<DiseaseEntity.Disease> diseases) {
        // Null and empty results show different toasts, and both return before the title,
        // background or list change, so whatever was shown before stays.
        if (diseases == null) {
            ToastUtils2.showRes(R.string.guidance_get_disease_and_depart_fail);
            return;
        }

        if (diseases.size() == 0) {
            ToastUtils2.showRes(R.string.guidance_get_disease_and_depart_null);
            return;
        }

        // The title changes from the self-check title set in onInitialization only once results
        // arrive.
        titleBar.setTitle(getResources().getString(R.string.guidance_recommend_depart));
        recyclerView.setBackgroundResource(R.drawable.guidance_bg_body_figure);
        diseaseList.clear();
        diseaseList.addAll(diseases);

        // Only the first disease gets type 1, the orange layout; every later one gets type 2, the
        // green layout. Only index 1 shows the other-possible-disease header, so the header
        // appears once, above the green group. For three diseases: [type 1, no header], [type 2,
        // header], [type 2, no header].
        for (int i = 0; i < diseaseList.size(); i++) {
            if (i == 0) {
                diseaseList.get(i).setItemType(1);
                diseaseList.get(i).setShowOtherDiseaseHeader(false);
            } else if (i == 1) {
                diseaseList.get(i).setItemType(2);
                diseaseList.get(i).setShowOtherDiseaseHeader(true);
            } else {
                diseaseList.get(i).setItemType(2);
                diseaseList.get(i).setShowOtherDiseaseHeader(false);
            }
        }
        // A full refresh is used because every item's type and header flag may have changed, not
        // just the rows that were added.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyView() {
        // The adapter shows emptyView in place of the rows while its data is empty; the view's
        // button leaves the page through doBack.
        adapter.setEmptyView(emptyView);
    }

    /**
     * RecyclerView适配器
     */
    public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<DiseaseEntity.Disease, BaseViewHolder> {

        /**
         * 构造方法
         *
         * @param data 列表数据
         */
        public MultipleItemQuickAdapter(List data) {
            // Types 1 and 2 are the same numbers that showDiseases assigns with setItemType, so
            // each disease's layout follows from that value.
            super(data);
            addItemType(1, R.layout.guidance_item_disease_orange);
            addItemType(2, R.layout.guidance_item_disease_green);
        }

        @Override
        protected void convert(BaseViewHolder helper, final DiseaseEntity.Disease item) {
            switch (helper.getItemViewType()) {
                case 1:
                    // The holder's position is read so that the nested list takes its departments
                    // from the adapter data at this row.
                    final int adapterPosition = helper.getAdapterPosition();
                    // The rate fills both the percentage text and the progress bar; a rate of 75
                    // shows "75%" and sets the bar to 75.
                    helper.setText(R.id.tv_disease_name, item.getDiseaseName())
                            .setText(R.id.tv_disease_rate, item.getDiseaseRate() + "%")
                            .setProgress(R.id.pb_disease_rate, item.getDiseaseRate());
                    helper.addOnClickListener(R.id.rlyt_disease);
                    // A new department adapter is built every time a row is bound, so a row
                    // scrolled back into view gets a fresh nested adapter and click listener.
                    BaseQuickAdapter departAdapter = new BaseQuickAdapter<DiseaseEntity.Depart, BaseViewHolder>(R.layout.guidance_item_depart_orange) {
                        @Override
                        protected void convert(BaseViewHolder helper, DiseaseEntity.Depart item) {
                            // Booking is enabled only when the status equals "0"; any other value,
                            // including null, disables the button.
                            if (TextUtils.equals(item.getStatus(), "0")) {
                                helper.getView(R.id.btn_reservation).setEnabled(true);
                            } else {
                                helper.getView(R.id.btn_reservation).setEnabled(false);
                            }
                            helper.setText(R.id.tv_depart_name, item.getDepartName()).addOnClickListener(R.id.btn_reservation);
                        }
                    };
                    departAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // item is the outer disease captured by this row's convert call,
                            // paired with the department at the clicked position of the nested
                            // list.
                            GuidanceConfig.ReservationHelper.reserve(item, (DiseaseEntity.Depart) adapter.getData().get(position));
                        }
                    });
                    RecyclerView departRecyclerView = helper.getView(R.id.rv_depart);
                    departRecyclerView.setAdapter(departAdapter);
                    // The data is set after the adapter is attached to the nested RecyclerView.
                    departAdapter.setNewData(adapter.getData().get(adapterPosition).getDepartList());
                    break;

                case 2:
                    final int adapterPosition2 = helper.getAdapterPosition();
                    // showDiseases sets the header flag only at index 1, so only the first green
                    // row shows this title block.
                    if (item.isShowOtherDiseaseHeader()) {
                        helper.getView(R.id.llyt_other_possible_disease_title).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.llyt_other_possible_disease_title).setVisibility(View.GONE);
                    }
                    helper.setText(R.id.tv_disease_name, item.getDiseaseName())
                            .setText(R.id.tv_disease_rate, item.getDiseaseRate() + "%")
                            .setProgress(R.id.pb_disease_rate, item.getDiseaseRate());
                    helper.addOnClickListener(R.id.rlyt_disease);
                    // Binds departments the same way as the orange case; only the row layout
                    // differs.
                    BaseQuickAdapter departAdapter2 = new BaseQuickAdapter<DiseaseEntity.Depart, BaseViewHolder>(R.layout.guidance_item_depart_green) {
                        @Override
                        protected void convert(BaseViewHolder helper, DiseaseEntity.Depart item) {
                            if (TextUtils.equals(item.getStatus(), "0")) {
                                helper.getView(R.id.btn_reservation).setEnabled(true);
                            } else {
                                helper.getView(R.id.btn_reservation).setEnabled(false);
                            }
                            helper.setText(R.id.tv_depart_name, item.getDepartName())
                                    .addOnClickListener(R.id.btn_reservation);
                        }
                    };
                    departAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            GuidanceConfig.ReservationHelper.reserve(item, (DiseaseEntity.Depart) adapter.getData().get(position));
                        }
                    });

                    RecyclerView departRecyclerView2 = helper.getView(R.id.rv_depart);
                    departRecyclerView2.setAdapter(departAdapter2);
                    departAdapter2.setNewData(adapter.getData().get(adapterPosition2).getDepartList());
                    break;
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.guidance_activity_self_check_result;
    }

    @Override
    protected int initStatusBarColor() {
        return R.color.guidanceColorPrimary;
    }

    /**
     * Order matters here: the title bar must exist before initRecyclerView asks it for the list,
     * and the adapter must exist before the query starts, because showDiseases and showEmptyView
     * both use it.
     */
    @Override
    protected void onInitialization(Bundle savedInstanceState) {

        // 初始化标题栏
        titleBar = new com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager.Builder(getRootView())
                .showBack()
                .showTitleBar()
                .setSubtitle("")
                .setBackIcon(R.drawable.guidance_arrow_white_left)
                .setContentBackground(R.drawable.guidance_bg_gradient_blue_to_grey)
                .setTitleBarColor(R.color.guidanceColorPrimary)
                .setHeaderColor(R.color.guidanceColorPrimary)
                .setTitle(getResources().getString(R.string.guidance_self_check_result), R.color.white)
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doBack();
                    }
                })
                .build();

        // 初始化RecyclerView
        initRecyclerView();

        // 读取传递值
        readIntentExtras();
        // 请求疾病列表
        Map<String, String> postParams = new HashMap<>();
        // The four intent values are sent under their extra names; a missing extra is sent as
        // null.
        postParams.put("symptomId", symptomId);
        postParams.put("symptomIds", symptomIds);
        postParams.put("ageRange", ageRange);
        postParams.put("peopleSex", peopleSex);
        getPresenter().queryDiseases(postParams);
    }

    /**
     * 打开选择医院界面
     */
    public void openHospitalChoice() {
        // Any exception from building or navigating the route is caught and printed, so this
        // method never throws.
        try {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/appointment/HospitalChoiceActivity").navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
