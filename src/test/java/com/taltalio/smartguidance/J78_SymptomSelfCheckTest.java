package com.taltalio.smartguidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taltalio.healthlinyi.home.activity.AllServiceActivity;
import com.taltalio.smartguidance.activity.HomePageActivity;
import com.taltalio.smartguidance.activity.OtherSymptomActivity;
import com.taltalio.smartguidance.entity.SymptomEntity;

import org.junit.Test;

/**
 * J78: the server menu "智能导诊" (pluginName smartGuidance) opens the guidance with the user's sex
 * and age; the age range is picked from the stand-in's list, the body parts of the sex load, the
 * first part's symptoms show, and a symptom leads to the related symptoms, which can be chosen.
 */
public class J78_SymptomSelfCheckTest extends GuidancePayTestBase {

    /** All services → "智能导诊", as the app's menu reaches the guidance (MenuRouter, ARouter). */
    static HomePageActivity openGuidanceFromMenu() {
        login();
        AllServiceActivity all = launch(AllServiceActivity.class);
        final RecyclerView menus = all.findViewById(com.taltalio.healthlinyi.R.id.rv_all_menu);
        waitFor("the guidance menu", () -> findByText(menus, "智能导诊") != null);
        tap(findByText(menus, "智能导诊"));
        Intent intent = nextStartedFromApp();
        assertEquals(HomePageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("sex"));
        return launch(intent);
    }

    /** The symptom table's list, once the first part's symptoms are there. */
    static RecyclerView symptomsOf(HomePageActivity home) {
        final RecyclerView symptoms = home.findViewById(R.id.rv_symptom);
        waitFor("the symptoms", () -> symptoms.getAdapter() != null && symptoms.getAdapter().getItemCount() > 0
                && findByText(symptoms, "头痛") != null);
        return symptoms;
    }

    @Test
    public void theMenuLeadsToSymptomsAndRelatedSymptoms() {
        HomePageActivity home = openGuidanceFromMenu();
        final TextView sexAge = home.findViewById(R.id.tv_sex_age);
        waitFor("the age range", () -> sexAge.getText().toString().contains("岁"));
        assertTrue(sexAge.getText().toString().startsWith("男"));
        waitForText(home, "头部");
        waitForText(home, "胸部");

        RecyclerView symptoms = symptomsOf(home);
        tap(findByText(symptoms, "头痛"));
        OtherSymptomActivity other = launch(nextStarted(home));
        final RecyclerView related = other.findViewById(com.ylz.ehui.R.id.ehui_flexible_recycler);
        @SuppressWarnings("unchecked")
        final BaseQuickAdapter<SymptomEntity.Symptom, ?> adapter = (BaseQuickAdapter<SymptomEntity.Symptom, ?>) related.getAdapter();
        waitFor("the related symptoms", () -> adapter.getData().size() > 0);
        waitForText(other, "头晕");
        assertTrue(!adapter.getData().get(0).isSelected());

        View row = findByText(related, adapter.getData().get(0).getSymptomName());
        tap(row);
        assertTrue(adapter.getData().get(0).isSelected());
    }
}
