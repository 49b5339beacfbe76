/*
 * Drives the hospital-finding screens under Robolectric. openGuideTab grants the fine-location
 * permission and sets a last-known GPS fix before it launches MainActivity and clicks the guide
 * tab, so each test that uses it starts from the same six-row hospital list. The tests then tap a
 * row, pick an area from a popup or search by name, and check the row count of rv_hospital or the
 * Intent started for the next screen, including the serialized MedicalGuideDTO and its merchId.
 * The last test reaches the same kind of list through HospitalActivity with param set to guide.
 */
package com.taltalio.healthlinyi.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.healthlinyi.MainActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.activity.HospitalActivity;
import com.taltalio.healthlinyi.guide.activity.IndexNewActivity;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.guide.fragment.GuideFragment;
import com.taltalio.healthlinyi.utils.AppPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J43: tab 1 "就医指南" lists the hospitals of the stand-in, narrows them by area and by a searched
 * name (which goes into the search history), and a row opens that hospital's page; the "选择医院"
 * step of the hospital menus lists them too and passes the chosen one on.
 */
public class J43_FindHospitalTest extends GuideTestBase {

    /**
     * Returns the GuideFragment shown after the tab click by scanning the fragments the support
     * manager holds. The permission and the location fix are set before the launch, so they are
     * already in place when the activity starts.
     */
    private GuideFragment openGuideTab() {
        // the user lets the app use the location it asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // and the phone knows where it is: near 临沂市人民医院
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(118.3600);
        here.setLatitude(35.0560);
        // Gives the fix a current time; without setTime a Location's time stays 0.
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The shadow LocationManager returns this fix from getLastKnownLocation for the GPS
        // provider (longitude 118.36, latitude 35.056), so no location updates have to be
        // produced.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.main_tab_guide).performClick();
        // Lets the work queued by the tab click run before the fragments are scanned; otherwise
        // the GuideFragment may not be attached yet.
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GuideFragment) {
                return (GuideFragment) f;
            }
        }
        // Reached only when no attached fragment is a GuideFragment, so the test fails with a
        // named cause instead of a later NullPointerException.
        throw new AssertionError("tab 1 shows no GuideFragment");
    }

    @Test
    public void guideTabListsHospitalsAndOpensOne() {
        GuideFragment guide = openGuideTab();
        RecyclerView list = guide.getView().findViewById(R.id.rv_hospital);
        // Six rows is the full list for this location, and the filter tests below count down from
        // it.
        waitFor("the six hospitals", () -> rows(list) == 6);
        assertTrue(shows(guide.getActivity(), "就医指南"));

        tapRow(list, "临沂市中医医院");
        Intent next = started(guide.getActivity());
        assertEquals(IndexNewActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row's hospital travels as a Serializable extra under the key medicalGuideDTO,
        // and its merchId tells which row was tapped.
        MedicalGuideDTO chosen = (MedicalGuideDTO) next.getSerializableExtra("medicalGuideDTO");
        assertEquals("3713020004", chosen.getMerchId());
    }

    @Test
    public void areaFilterNarrowsTheList() {
        GuideFragment guide = openGuideTab();
        RecyclerView list = guide.getView().findViewById(R.id.rv_hospital);
        waitFor("the six hospitals", () -> rows(list) == 6);

        guide.getView().findViewById(R.id.llyt_select_area).performClick();
        waitFor("the area popup", () -> findTextInWindows("罗庄区") != null);
        View item = findTextInWindows("罗庄区");
        // Walks up from the matched TextView to the view whose parent is the popup's RecyclerView,
        // because that item view, not the text inside it, takes the click.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        // Picking one area takes the list from six rows to the single hospital of that area, and
        // tv_area then shows the picked area's name.
        waitFor("the 罗庄区 hospital only", () -> rows(list) == 1);
        assertTrue(shows(guide.getActivity(), "罗庄区人民医院"));
        assertEquals("罗庄区", ((android.widget.TextView) guide.getView().findViewById(R.id.tv_area)).getText().toString());
    }

    @Test
    public void searchFindsByNameAndKeepsTheWord() {
        // History is cleared first, so the check on the stored word sees only this search and
        // nothing left by an earlier test.
        AppPrefs.clearHistoryHospital();
        GuideFragment guide = openGuideTab();
        RecyclerView list = guide.getView().findViewById(R.id.rv_hospital);
        waitFor("the six hospitals", () -> rows(list) == 6);

        // Clicking the field brings up the search box in a window of its own, so the EditText is
        // looked up across windows rather than in the fragment's view.
        guide.getView().findViewById(R.id.et_search_content).performClick();
        idle();
        EditText box = findInWindows(R.id.et_search_content);
        assertNotNull(box);
        box.setText("中医");
        // The search is triggered through the IME search action, as the keyboard's search key
        // would trigger it.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("one hospital found", () -> rows(list) == 1);
        assertTrue(shows(guide.getActivity(), "临沂市中医医院"));
        assertEquals("中医", AppPrefs.getHistoryHospital());
    }

    @Test
    public void choosingAHospitalPassesItToTheNextStep() {
        // The param value guide selects the flow in which a tapped hospital leads to
        // IndexNewActivity, the same target the guide tab reaches.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalActivity.class).putExtra("param", "guide");
        HospitalActivity picker = launch(intent);
        RecyclerView list = list(picker.findViewById(R.id.guide_list));
        // Uses at least six rather than exactly six, so the check does not depend on whether this
        // picker lists more rows than the tab.
        waitFor("the hospitals", () -> rows(list) >= 6);
        tapRow(list, "临沂市人民医院");
        Intent next = started(picker);
        assertEquals(IndexNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PEOPLES_HOSPITAL, ((MedicalGuideDTO) next.getSerializableExtra("medicalGuideDTO")).getMerchId());
    }
}
