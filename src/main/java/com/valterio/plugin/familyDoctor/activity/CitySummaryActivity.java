/*
 * Shows the areas of one fixed city and opens the hospital list for a tapped area.
 * onInitialization builds the title bar first and then asks the presenter for the city summary.
 * The presenter answers through showCitySummary, which needs titleBar to be set already because it
 * installs a new adapter on it. Each reply replaces the adapter, and a tap passes the tapped
 * CitySummary on to HospitalSummaryActivity through getIntent3.
 */
package com.valterio.plugin.familyDoctor.activity;

import android.os.Bundle;
import android.view.View;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.adapter.CitySummaryAdapter;
import com.valterio.plugin.familyDoctor.entity.CitySummaryEntity;
import com.valterio.plugin.familyDoctor.presenter.CitySummaryPresenter;
import com.valterio.plugin.familyDoctor.view.CitySummaryView;

import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;

import java.util.HashMap;
import java.util.Map;

//签约主页面
public class CitySummaryActivity extends BaseActivity<CitySummaryPresenter> implements CitySummaryView {

    private CommonFlexibleSpaceTitleManager titleBar;
    private CitySummaryAdapter cityAdapter;

    @Override
    public void showCitySummary(CitySummaryEntity citySummaryEntity) {
        // A null at any level of the reply leaves the screen as it was, with no adapter and no
        // message. An empty area list still installs an adapter, which shows no rows.
        if (citySummaryEntity != null && citySummaryEntity.getParam() != null && citySummaryEntity.getParam().getAreaList() != null) {
            cityAdapter = new CitySummaryAdapter(this, R.layout.family_doctor_item_city_summary, citySummaryEntity.getParam().getAreaList());
            titleBar.setAdapter(cityAdapter);
            cityAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CitySummaryEntity.CitySummary>() {
                @Override
                public void onItemClick(View view, CitySummaryEntity.CitySummary cityView, int position) {
                    // The tapped row's CitySummary goes into the intent, and the next screen uses
                    // its area name for its title and its hospital query.
                    ActivityNavigator.getInstance().startActivity(CitySummaryActivity.this, HospitalSummaryActivity.getIntent3(cityView));
                }
            });
        }

    }

    @Override
    public void onError(String error) {
        // Errors arrive as text and are shown only as a toast, so the current list stays on
        // screen.
        ToastUtils2.show(error);
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        titleBar = new CommonFlexibleSpaceTitleManager.Builder(getRootView()).showStatusBar().showBack().centerTitle().setTitle("福州市").setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
            }
        }).build();
        // The query is a string-keyed map, and this screen always sends the same cityCode, so the
        // request never depends on saved state.
        Map<String, Object> param = new HashMap<>();
        param.put("cityCode", "0591");
        getPresenter().loadCitySummary(param);
    }
}
