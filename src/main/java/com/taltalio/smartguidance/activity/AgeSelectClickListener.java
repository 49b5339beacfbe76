/*
 * Opens the gender and age dialog on click, passing the home page's age values, their display
 * labels, the current sex and the label of the current age range as fragment arguments.
 */
package com.taltalio.smartguidance.activity;

import android.os.Bundle;
import android.view.View;

import com.taltalio.smartguidance.dialog.SelectGenderAgeDialog;

class AgeSelectClickListener implements View.OnClickListener {
    final HomePageActivity homePageActivity;

    AgeSelectClickListener(HomePageActivity homePageActivity) {
        this.homePageActivity = homePageActivity;
    }
    @Override
    public void onClick(View v) {
        SelectGenderAgeDialog dialog = new SelectGenderAgeDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("ageList", homePageActivity.ageList);
        bundle.putStringArrayList("ageDisplayList", homePageActivity.ageDisplayList);
        bundle.putString("selectedSex", homePageActivity.selectedSex);

        // With no age range chosen yet, an empty label is sent instead, so the dialog always gets
        // the "selectedAgeDisplay" key.
        if (homePageActivity.selectedAgeRange != null) {
            bundle.putString("selectedAgeDisplay", homePageActivity.selectedAgeRange.getAgeRangeDisplay());
        } else {
            bundle.putString("selectedAgeDisplay", "");
        }

        dialog.setArguments(bundle);
        dialog.show(homePageActivity.getSupportFragmentManager(), "dialog");
    }
}
