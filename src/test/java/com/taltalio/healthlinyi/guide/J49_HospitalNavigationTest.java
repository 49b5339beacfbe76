/*
 * Follows 来院导航 from a hospital page into MedicalLocationActivity and checks its route text, then
 * opens MedicalBuildingActivity from the floor button. That screen has two linked ListViews, one
 * of buildings and one of floors, and typing in its search field filters both from the text
 * change. Finally the plan button on the location screen starts ShareWebViewActivity with a url
 * extra pointing to a plan image.
 */
package com.taltalio.healthlinyi.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.guide.activity.IndexNewActivity;
import com.taltalio.healthlinyi.guide.activity.MedicalBuildingActivity;
import com.taltalio.healthlinyi.guide.activity.MedicalLocationActivity;

import org.junit.Test;

/**
 * J49: "来院导航" shows the bus route, opens the floor index (buildings and their floors, searched
 * by department) and the floor plan page.
 */
public class J49_HospitalNavigationTest extends GuideTestBase {

    @Test
    public void routeFloorIndexAndPlan() {
        IndexNewActivity page = launch(IndexNewActivity.getIntent(hospital(PEOPLES_HOSPITAL)));
        RecyclerView common = page.findViewById(R.id.rv_index_menus);
        waitFor("the common functions", () -> rows(common) == 6);
        tapRow(common, "来院导航");

        MedicalLocationActivity location = follow(page);
        assertTrue(((TextView) location.findViewById(R.id.medical_location_load)).getText().toString().contains("人民医院站"));

        location.findViewById(R.id.medical_location_floor).performClick();
        MedicalBuildingActivity floors = follow(location);
        ListView buildings = floors.findViewById(R.id.medical_building_build);
        ListView floorList = floors.findViewById(R.id.medical_building_floor);
        waitFor("the buildings", () -> buildings.getAdapter().getCount() >= 2);
        // The floor count is asserted right after the buildings arrive, with no wait of its own.
        assertEquals(3, floorList.getAdapter().getCount());
        ((EditText) floors.findViewById(R.id.medical_building_search)).setText("CT");
        idle();
        // Worked example: before the search, at least two buildings and three floors; after typing
        // CT, one building and two floors.
        assertEquals(1, buildings.getAdapter().getCount());
        assertEquals(2, floorList.getAdapter().getCount());

        // The plan click is made on the location screen, which stays alive under the building
        // screen, and the started Intent is read from that screen.
        location.findViewById(R.id.medical_location_plant).performClick();
        Intent plan = started(location);
        assertEquals(ShareWebViewActivity.class.getName(), plan.getComponent().getClassName());
        // Only the end of the url is compared, so the check does not depend on the host part in
        // front of the path.
        assertTrue(plan.getStringExtra("url").endsWith("/ehc-portal-app/images/hosp/3713010003_plan.png"));
    }
}
