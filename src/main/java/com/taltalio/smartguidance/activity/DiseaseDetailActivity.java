/*
 * Shows one disease's detail screen. The disease id and name arrive as intent extras: the name
 * becomes the title and the id is sent to the presenter, which answers through showDiseaseDetail.
 * That callback stores the detail, fills the description with a two-line collapsed form plus an
 * expand/collapse arrow, and fills the content area with the section for the current tab. Seven
 * radio buttons pick the section. selectedTab (1 to 7) is shared by their listeners,
 * clearCheckedState and getSelectedSectionClob, so a tab chosen before the detail arrives is still
 * the one shown when it does.
 */
package com.taltalio.smartguidance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.smartguidance.R;
import com.taltalio.smartguidance.entity.DiseaseDetailEntity;
import com.taltalio.smartguidance.presenter.DiseaseDetailPresenter;
import com.taltalio.smartguidance.view.DiseaseDetailView;

import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;
import com.ylz.ehui.ui.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class DiseaseDetailActivity extends BaseActivity<DiseaseDetailPresenter> implements DiseaseDetailView {
  /**
   * Line count above which the description is collapsed; also the 1-based line whose end offset
   * marks where the collapsed text stops.
   */
  private static final int maxCollapsedLines = 2;
  private String diseaseId;
  private String diseaseName;
  private DiseaseDetailEntity.DiseaseDetail diseaseDetail;
  /**
   * Character offset where the second laid-out line ends; the collapsed text is the description up
   * to this offset.
   */
  private int collapsedTextEnd;
  /**
   * Both display forms are built once the layout is known and are swapped by the description's
   * click listener. expanded records which form is showing and starts false, matching the
   * collapsed text shown first.
   */
  private SpannableString collapsedText;
  private SpannableString expandedText;
  private boolean expanded = false;
  private CommonFlexibleSpaceTitleManager titleBar;
  private NestedScrollView scrollView;
  private TextView descriptionView;
  private RadioButton happenReasonRadio;
  private RadioButton clinicalExamRadio;
  private RadioButton preventionRadio;
  private RadioButton treatRadio;
  private RadioButton typicalSymptomRadio;
  private RadioButton identifyRadio;
  private RadioButton concurrSymptomRadio;
  private TextView contentView;
  private String descriptionText;

  @Override
  protected int getLayoutResource() {
    return R.layout.guidance_activity_disease_detail;
  }

  @Override
  protected int initStatusBarColor() {
    return R.color.guidanceColorPrimary;
  }
  
  /**
   * Number of the chosen section tab, 1 to 7 in the order the radio buttons are bound. It starts
   * at 1 to match the first button being checked in bindViews.
   */
  private int selectedTab = 1;

  @Override
  protected void onInitialization(Bundle savedInstanceState) {
    // Extras are read first because diseaseName is the title and diseaseId the request parameter
    // below.
    readIntentExtras();
    titleBar = new CommonFlexibleSpaceTitleManager.Builder(getRootView())
            .showTitleBar().showStatusBar()
            .setBackIcon(R.drawable.guidance_arrow_white_left)
            .setContentBackground(R.drawable.guidance_bg_gradient_blue_to_grey)
            .setHeaderColor(R.color.guidanceColorPrimary)
            .setTitleBarColor(R.color.guidanceColorPrimary)
            .setTitle(diseaseName, R.color.white)
            .setContentView(ViewUtils.inflate(R.layout.guidance_activity_disease_detail_child))
            .setBackClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                doBack();
              }
            })
            .build();
    // The views live in the content view that the title manager inflates, so binding has to wait
    // until build() has run.
    bindViews();

    // The id is sent under the key "id"; the result comes back later through showDiseaseDetail.
    Map<String, String> params = new HashMap<>();
    params.put("id", diseaseId);
    getPresenter().getDiseaseDetail(params);
  }

  private void readIntentExtras() {
    Intent intent = getIntent();
    diseaseId = intent.getStringExtra("diseaseId");
    diseaseName = intent.getStringExtra("diseaseName");
  }

  /**
   * Builds the launch intent with the application context, using the same extra keys that
   * readIntentExtras reads back.
   */
  public static Intent newIntent(String diseaseId, String diseaseName) {
    Intent intent = new Intent(AppContextHolder.getContext(), DiseaseDetailActivity.class);
    intent.putExtra("diseaseId", diseaseId);
    intent.putExtra("diseaseName", diseaseName);
    return intent;
  }

  private void bindViews() {
    scrollView = (NestedScrollView) titleBar.findView(R.id.scrollView);
    descriptionView = (TextView) titleBar.findView(R.id.tv_disease_description);
    happenReasonRadio = (RadioButton) titleBar.findView(R.id.rb1_happen_reason);
    clinicalExamRadio = (RadioButton) titleBar.findView(R.id.rb2_clinical_exam);
    preventionRadio = (RadioButton) titleBar.findView(R.id.rb3_prevention);
    treatRadio = (RadioButton) titleBar.findView(R.id.rb4_treat);
    typicalSymptomRadio = (RadioButton) titleBar.findView(R.id.rb5_typical_symptom);
    identifyRadio = (RadioButton) titleBar.findView(R.id.rb6_identify);
    concurrSymptomRadio = (RadioButton) titleBar.findView(R.id.rb7_concurr_symptom);
    contentView = (TextView) titleBar.findView(R.id.tv_description);
    // The button is checked before any listener is set, so this initial check runs no handler and
    // selectedTab keeps its starting value of 1.
    happenReasonRadio.setChecked(true);
    // Every tab listener follows the same steps. It unchecks the button recorded in selectedTab,
    // then shows its own section as HTML and scrolls to the top if the detail has loaded, then
    // records its own number. The listener fires on both checking and unchecking and runs these
    // steps either way.
    happenReasonRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        clearCheckedState();
        if (diseaseDetail != null) {
          contentView.setText(Html.fromHtml(diseaseDetail.getHappenReasonClob()));
          scrollView.fullScroll(View.FOCUS_UP);
        }
        selectedTab = 1;
      }
    });
    clinicalExamRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        clearCheckedState();
        if (diseaseDetail != null) {
          contentView.setText(Html.fromHtml(diseaseDetail.getClinicalExamClob()));
          scrollView.fullScroll(View.FOCUS_UP);
        }
        selectedTab = 2;
      }
    });
    preventionRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        clearCheckedState();
        if (diseaseDetail != null) {
          contentView.setText(Html.fromHtml(diseaseDetail.getPreventionClob()));
          scrollView.fullScroll(View.FOCUS_UP);
        }
        selectedTab = 3;
      }
    });
    treatRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        clearCheckedState();
        if (diseaseDetail != null) {
          contentView.setText(Html.fromHtml(diseaseDetail.getTreatMethodClob()));
          scrollView.fullScroll(View.FOCUS_UP);
        }
        selectedTab = 4;
      }
    });
    typicalSymptomRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        clearCheckedState();
        if (diseaseDetail != null) {
          contentView.setText(Html.fromHtml(diseaseDetail.getTypicalSymptomClob()));
          scrollView.fullScroll(View.FOCUS_UP);
        }
        selectedTab = 5;
      }
    });
    identifyRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        clearCheckedState();
        if (diseaseDetail != null) {
          contentView.setText(Html.fromHtml(diseaseDetail.getIdentifyClob()));
          scrollView.fullScroll(View.FOCUS_UP);
        }
        selectedTab = 6;
      }
    });
    concurrSymptomRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        clearCheckedState();
        if (diseaseDetail != null) {
          contentView.setText(Html.fromHtml(diseaseDetail.getConcurrSymptomClob()));
          scrollView.fullScroll(View.FOCUS_UP);
        }
        selectedTab = 7;
      }
    });
  }

  @Override
  public void showDiseaseDetail(DiseaseDetailEntity.DiseaseDetail detail) {
    // A null detail is treated as a failed request: a toast is shown and the views keep their
    // current content.
    if (detail == null) {
      ToastUtils2.showRes(R.string.guidance_get_disease_detail_fail);
      return;
    }
    diseaseDetail = detail;
    // The raw description is kept because the collapsed and expanded forms are cut from it, not
    // from the view's text.
    descriptionText = diseaseDetail.getDiseaseDescClob();

    descriptionView.setText(descriptionText);
    // Once laid out, a long description is cut to two lines with an expand arrow; tapping toggles the full text.
    descriptionView.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Descriptions of two lines or fewer stay as plain text, with no arrow and no click
        // listener.
        if (descriptionView.getLineCount() <= maxCollapsedLines) {
          return;
        }

        // Example: the description wraps into five lines and the second line ends at offset 40.
        // collapsedText then holds characters 0 to 39, and the expand arrow image replaces its
        // last two characters, 38 and 39.
        collapsedTextEnd = getLineEndOffset(descriptionView, maxCollapsedLines);
        collapsedText = new SpannableString(descriptionText.substring(0, collapsedTextEnd));
        ImageSpan takeFlagSpan = new ImageSpan(DiseaseDetailActivity.this,
                R.drawable.guidance_icon_arrow_expand, ImageSpan.ALIGN_BOTTOM);
        collapsedText.setSpan(takeFlagSpan, collapsedText.length() - 2,
                collapsedText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        descriptionView.setText(collapsedText);

        // A trailing space is appended so the collapse arrow replaces only that space and the
        // whole description stays visible.
        expandedText = new SpannableString(descriptionText + " ");
        ImageSpan takeFlagSpan2 = new ImageSpan(DiseaseDetailActivity.this,
                R.drawable.guidance_icon_arrow_collapse, ImageSpan.ALIGN_BOTTOM);
        expandedText.setSpan(takeFlagSpan2, expandedText.length() - 1,
                expandedText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // This listener is set only once the description has proved longer than two lines. Each
        // tap swaps the text form and flips expanded.
        descriptionView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (expanded) {
              descriptionView.setText(collapsedText);
              expanded = false;
            } else {
              descriptionView.setText(expandedText);
              expanded = true;
            }
          }
        });
      }
    }, 100);
    // The content area goes back to the top and shows the selected tab's section.
    scrollView.fullScroll(View.FOCUS_UP);
    contentView.setText(Html.fromHtml(getSelectedSectionClob()));
  }

  /**
   * Maps selectedTab to the matching section of the stored detail. Any value other than 2 to 7
   * falls back to the tab 1 section. diseaseDetail must already be set, which showDiseaseDetail
   * does before calling this.
   */
  private String getSelectedSectionClob() {
    switch (selectedTab) {
      case 2:
        return diseaseDetail.getClinicalExamClob();
      case 3:
        return diseaseDetail.getPreventionClob();
      case 4:
        return diseaseDetail.getTreatMethodClob();
      case 5:
        return diseaseDetail.getTypicalSymptomClob();
      case 6:
        return diseaseDetail.getIdentifyClob();
      case 7:
        return diseaseDetail.getConcurrSymptomClob();
      default:
        return diseaseDetail.getHappenReasonClob();
    }
  }

  public int getLineEndOffset(TextView textView, int line) {
    if (textView.getLineCount() >= line) {
      return textView.getLayout().getLineEnd(line - 1);
    }
    return -1;
  }

  /**
   * Unchecks only the button whose number is in selectedTab. It must run before a listener
   * overwrites selectedTab with its own number. Values outside 1 to 7 uncheck nothing.
   */
  private void clearCheckedState() {
    switch (selectedTab) {
      case 1:
        happenReasonRadio.setChecked(false);
        break;
      case 2:
        clinicalExamRadio.setChecked(false);
        break;
      case 3:
        preventionRadio.setChecked(false);
        break;
      case 4:
        treatRadio.setChecked(false);
        break;
      case 5:
        typicalSymptomRadio.setChecked(false);
        break;
      case 6:
        identifyRadio.setChecked(false);
        break;
      case 7:
        concurrSymptomRadio.setChecked(false);
        break;
      default:
    }
  }
}
