/*
 * Lets the user pick extra symptoms to go with one main symptom, then opens the self-check result.
 * The main symptom's name and id, the age range and the sex arrive as intent extras. loadSymptoms
 * sends the id, age range and sex to the presenter, which returns the candidate list through
 * showSymptoms. Tapping a row toggles its selected flag in the adapter's data. The finish icon
 * gathers the selected ids and passes them, together with the original extras, to
 * SelfCheckResultActivity.
 */
package com.taltalio.smartguidance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.smartguidance.R;
import com.taltalio.smartguidance.entity.SymptomEntity;
import com.taltalio.smartguidance.presenter.OtherSymptomPresenter;
import com.taltalio.smartguidance.view.OtherSymptomView;
import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherSymptomActivity extends BaseActivity<OtherSymptomPresenter>
    implements OtherSymptomView {
  private String symptomName;
  private String symptomId;
  private String ageRange;
  private String peopleSex;
  private ImageView headerImage;
  private CommonFlexibleSpaceTitleManager titleBar;
  private RecyclerView recyclerView;
  private BaseQuickAdapter<SymptomEntity.Symptom, BaseViewHolder> symptomAdapter;

  @Override
  protected int getLayoutResource() {
    return R.layout.guidance_activity_other_symptom;
  }

  @Override
  protected int initStatusBarColor() {
    return R.color.guidanceColorPrimary;
  }

  @Override
  protected void onInitialization(Bundle savedInstanceState) {
    // Extras must be read before the title is built, because the title uses symptomName.
    readIntentExtras();
    // Names longer than nine characters become the first eight plus "...", so a ten-character name
    // shows as eleven characters while a nine-character name stays whole. The field itself is
    // overwritten, so the result screen also receives the shortened name.
    if (this.symptomName.length() > 9) {
      this.symptomName = this.symptomName.substring(0, 8).concat("...");
    }
    this.titleBar =
        new CommonFlexibleSpaceTitleManager.Builder(getRootView())
            .showTitleBar()
            .showStatusBar()
            .setBackIcon(R.drawable.guidance_arrow_white_left)
            .setContentBackground(R.drawable.guidance_bg_gradient_blue_to_grey)
            .setHeaderColor(R.color.guidanceColorPrimary)
            .setTitleBarColor(R.color.guidanceColorPrimary)
            .setTitle(this.symptomName, R.color.white)
            .setRightIcon(R.drawable.guidance_icon_finish)
            .setRightClickListener(
                new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    // Collect the ids of all selected symptoms as a comma-separated list
                    StringBuffer symptomIds = new StringBuffer("");
                    // Selection is read from the adapter's data, not from the views, so rows
                    // scrolled off screen still count. Example: with ids 12 and 15 selected the
                    // string is "12,15"; with none selected it is empty.
                    for (int i = 0; i < symptomAdapter.getData().size(); i++) {
                      if (symptomAdapter.getData().get(i).isSelected()) {
                        if (!TextUtils.isEmpty(symptomIds)) {
                          symptomIds.append(",");
                        }
                        symptomIds.append(symptomAdapter.getData().get(i).getSymptomId());
                      }
                    }
                    Intent intent =
                        SelfCheckResultActivity.createIntent(
                            symptomName,
                            symptomId,
                            symptomIds.toString(),
                            ageRange,
                            peopleSex);
                    ActivityNavigator.getInstance().startActivity(OtherSymptomActivity.this, intent);
                  }
                })
            .setBackClickListener(
                new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    doBack();
                  }
                })
            .build();
    initHeader();
    initRecyclerView();
    initPlaceholder();
    loadSymptoms();
  }

  private void initHeader() {
  }

  private void initPlaceholder() {
  }

  private void initRecyclerView() {
    // The recycler view belongs to the title manager, and the adapter is handed back to it through
    // setAdapter once the header and click listener are attached.
    recyclerView = titleBar.getRecyclerView();
    symptomAdapter =
        new BaseQuickAdapter<SymptomEntity.Symptom, BaseViewHolder>(R.layout.guidance_item_other_symptom) {
          @Override
          protected void convert(BaseViewHolder helper, SymptomEntity.Symptom item) {
            helper.setText(R.id.tv_symptom_name, item.getSymptomName());
            if (item.isSelected()) {
              helper.setImageResource(R.id.iv_select, R.drawable.guidance_icon_selected);
            } else {
              helper.setImageResource(R.id.iv_select, R.drawable.guidance_icon_unselected);
            }
          }
        };
    // The header is inflated against the recycler view's parent only to get layout parameters.
    // attachToRoot is false because the adapter places the view as its header.
    View headerView =
        LayoutInflater.from(this)
            .inflate(
                R.layout.guidance_activity_other_symptom_header,
                (ViewGroup) recyclerView.getParent(),
                false);
    symptomAdapter.addHeaderView(headerView);
    symptomAdapter.setOnItemClickListener(
        new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(
              BaseQuickAdapter adapter, View view, int defaultPosition) {
            // position indexes the data list, which does not include the header, so the adapter
            // position to refresh is position plus the header count. The non-null payload lets the
            // default item animator rebind the same holder instead of cross-fading it.
            int position = defaultPosition;
            symptomAdapter
                .getData()
                .get(position)
                .setSelected(!symptomAdapter.getData().get(position).isSelected());
            symptomAdapter.notifyItemChanged(position + symptomAdapter.getHeaderLayoutCount(),
                new Object());
          }
        });
    titleBar.setAdapter(symptomAdapter);
  }

  /**
   * These extra keys must match the ones readIntentExtras reads.
   */
  public static Intent newIntent(
      String symptomName, String symptomId, String ageRange, String peopleSex) {
    Intent intent = new Intent(AppContextHolder.getContext(), OtherSymptomActivity.class);
    intent.putExtra("symptomName", symptomName);
    intent.putExtra("symptomId", symptomId);
    intent.putExtra("ageRange", ageRange);
    intent.putExtra("peopleSex", peopleSex);
    return intent;
  }

  @Override
  public void showSymptoms(List<SymptomEntity.Symptom> data) {
    // A null list is treated as a failed request: a toast is shown and the current list is kept.
    // An empty result replaces the data with a fresh empty list; any other result is handed to the
    // adapter as is.
    if (data == null) {
      ToastUtils2.showRes(R.string.guidance_get_other_symptom_list_fail);
      return;
    }
    if (data.size() == 0) {
      symptomAdapter.setNewData(new ArrayList<SymptomEntity.Symptom>());
    } else {
      symptomAdapter.setNewData(data);
    }
  }

  /**
   * The presenter gets the main symptom id plus the age range and sex, so the candidates depend on
   * all three.
   */
  private void loadSymptoms() {
    Map<String, String> params = new HashMap<>();
    params.put("symptomId", symptomId);
    params.put("ageRange", ageRange);
    params.put("peopleSex", peopleSex);
    getPresenter().getOtherSymptoms(params);
  }

  private void readIntentExtras() {
    Intent intent = getIntent();
    symptomName = intent.getStringExtra("symptomName");
    symptomId = intent.getStringExtra("symptomId");
    ageRange = intent.getStringExtra("ageRange");
    peopleSex = intent.getStringExtra("peopleSex");
  }

}
