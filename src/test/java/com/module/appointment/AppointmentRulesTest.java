/*
 * Checks the appointment module's rules outside the booking flows, on Robolectric. Two tests
 * switch the static AppointmentConstants.BOOK_VALUE between booking and registration and put it
 * back in a finally block, because it is global state that later tests also read. The phone test
 * drives ModifyPhoneDialog on a bare AppCompatActivity. The hospital tests open
 * HospitalChoiceActivity through the base class's route helper after its setup has logged in and
 * granted a location, and two of them first take that location away.
 */
package com.module.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.module.appointment.activity.HospitalChoiceActivity;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.dialog.ModifyPhoneDialog;
import com.module.appointment.entity.AppointmentSummaryEntity;
import com.module.appointment.util.DepartmentTypeUtils;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Rules the appointment jobs rest on: the status labels follow the mode (bookings or
 * registrations), multi-campus hospitals are special only when booking, amounts keep two decimals,
 * the contact phone is checked before it is taken (a refused one keeps its dialog open), and the hospital filters narrow the list.
 */
public class AppointmentRulesTest extends AppointmentTestBase {

    @Test
    public void statusLabelsFollowTheMode() {
        // One detail is reused: its label is worked out again on each getStatusText call, so the
        // same status gives a different label once the mode changes.
        AppointmentSummaryEntity.Detail detail = new AppointmentSummaryEntity.Detail();
        // The current mode is saved so the finally block can restore it even when an assertion
        // fails.
        String mode = AppointmentConstants.BOOK_VALUE;
        try {
            AppointmentConstants.BOOK_VALUE = AppointmentConstants.ACTION_BOOK;
            detail.setStatus("1");
            assertEquals("已预约", detail.getStatusText());
            detail.setStatus("3");
            assertEquals("已取消", detail.getStatusText());
            AppointmentConstants.BOOK_VALUE = AppointmentConstants.ACTION_REGISTER;
            assertEquals("已退号", detail.getStatusText());
            // Status 1 also differs by mode: 已预约 when booking, 未就诊 when registering.
            detail.setStatus("1");
            assertEquals("未就诊", detail.getStatusText());
            // An empty status maps to an empty label, not to a default text.
            detail.setStatus("");
            assertEquals("", detail.getStatusText());
        } finally {
            AppointmentConstants.BOOK_VALUE = mode;
        }
    }

    @Test
    public void multiCampusHospitalsAreSpecialOnlyWhenBooking() {
        // Saved and restored as in the previous test, since isSpecialMerchant reads the same
        // static mode.
        String mode = AppointmentConstants.BOOK_VALUE;
        try {
            AppointmentConstants.BOOK_VALUE = AppointmentConstants.ACTION_BOOK;
            assertTrue(DepartmentTypeUtils.isSpecialMerchant("3713010003"));
            assertFalse(DepartmentTypeUtils.isSpecialMerchant("3713110001"));
            AppointmentConstants.BOOK_VALUE = AppointmentConstants.ACTION_REGISTER;
            // The code that counted as special when booking does not count in registration mode.
            assertFalse(DepartmentTypeUtils.isSpecialMerchant("3713010003"));
        } finally {
            AppointmentConstants.BOOK_VALUE = mode;
        }
        // formatAmount pads to two decimals (12.5 gives 12.50, 8 gives 8.00) and shortens longer
        // ones: 12.345 gives 12.34, not 12.35.
        assertEquals("12.50", DepartmentTypeUtils.formatAmount("12.5"));
        assertEquals("12.34", DepartmentTypeUtils.formatAmount("12.345"));
        assertEquals("8.00", DepartmentTypeUtils.formatAmount("8"));
        assertFalse(DepartmentTypeUtils.isServiceClosed("3713010003"));
        assertTrue(DepartmentTypeUtils.isServiceClosed("340100"));
    }

    @Test
    public void aWrongContactPhoneIsRefusedAndItsDialogStays() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final AtomicReference<String> taken = new AtomicReference<>();
        // setListener returns the dialog, so the chain yields it; the AtomicReference lets the
        // method reference store the accepted number where the test can read it back.
        ModifyPhoneDialog dialog = ModifyPhoneDialog.newInstance("13805390001").setListener(taken::set);
        dialog.show(host);
        idle();
        // a 19x number is not among the accepted prefixes (13-15, 17-18)
        ((EditText) dialog.getView().findViewById(R.id.et_modify_phone_num)).setText("19912345678");
        dialog.getView().findViewById(R.id.btn_modify_phone_confirm).performClick();
        idle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A refused number never reaches the listener.
        assertNull(taken.get());
        // isAdded still being true means the dialog fragment was not dismissed.
        assertTrue("the dialog stays open", dialog.isAdded());

        ModifyPhoneDialog again = ModifyPhoneDialog.newInstance("13805390001").setListener(taken::set);
        again.show(host);
        idle();
        ((EditText) again.getView().findViewById(R.id.et_modify_phone_num)).setText("17712345678");
        again.getView().findViewById(R.id.btn_modify_phone_confirm).performClick();
        idle();
        assertEquals("17712345678", taken.get());
        assertFalse("the dialog closes", again.isAdded());
    }

    @Test
    public void withoutTheLocationTheHospitalsStillLoad() {
        // The denial overrides the grant that the base setup makes before each test.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        route("/appointment/HospitalChoiceActivity", "book");
        HospitalChoiceActivity hospitals = startedFromApp();
        // the user refuses the location request
        hospitals.onRequestPermissionsResult(110, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The list must still fill even though no location is available.
        RecyclerView list = waitForRows(hospitals, R.id.rv_hospital, "hospital list without location");
        layout(list);
        assertNotNull(findByText(list, "临沂市人民医院"));
        // Only the last row is checked: without a location, its distance view is gone.
        assertEquals(View.GONE, list.getChildAt(rows(list) - 1).findViewById(R.id.tv_hospital_distance).getVisibility());
    }

    @Test
    public void withoutAFixTheHospitalsLoadAfterTheTimeout() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The base setup leaves GPS enabled, but each provider is left with no last known
        // location.
        for (String provider : lm.getAllProviders()) {   // GPS on, no fix yet
            shadowOf(lm).setLastKnownLocation(provider, null);
        }
        route("/appointment/HospitalChoiceActivity", "book");
        HospitalChoiceActivity hospitals = startedFromApp();
        // Advancing the main looper by two simulated seconds lets delayed work run; the test
        // expects the wait for a fix to have given up by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitForRows(hospitals, R.id.rv_hospital, "hospital list without a fix");
    }

    @Test
    public void theAreaFilterNarrowsTheHospitalList() {
        route("/appointment/HospitalChoiceActivity", "book");
        HospitalChoiceActivity hospitals = startedFromApp();
        // The unfiltered list must hold a hospital outside the chosen area, so that its later
        // absence proves the filter ran.
        final RecyclerView list = waitForRows(hospitals, R.id.rv_hospital, "hospital list");
        layout(list);
        assertNotNull(findByText(list, "临沂市妇女儿童医院"));

        // Tapping the area selector opens a PopupWindow, which the shadow application records as
        // its latest popup.
        hospitals.findViewById(R.id.llyt_select_area).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the area popup", popup);
        assertTrue("the area popup is shown", popup.isShowing());
        RecyclerView areas = popup.getContentView().findViewById(R.id.rv_filter);
        clickRow(areas, "罗庄区");
        // the hospital of the last visit stays pinned on top; the others are those of 罗庄区
        await("the filtered list", () -> {
            layout(list);
            return findByText(list, "罗庄区人民医院") != null && findByText(list, "临沂市妇女儿童医院") == null;
        });
        assertEquals("罗庄区", ((TextView) hospitals.findViewById(R.id.tv_area)).getText().toString());
        // At most two rows may remain, which leaves room for the pinned row next to the area's
        // own.
        assertTrue(rows(list) <= 2);
    }
}
