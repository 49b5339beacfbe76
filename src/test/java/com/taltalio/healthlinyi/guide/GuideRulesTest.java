package com.taltalio.healthlinyi.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.lib.WheelView;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.adapter.BillDetailAdapter;
import com.taltalio.healthlinyi.guide.activity.ChargeDetailActivity;
import com.taltalio.healthlinyi.guide.activity.HospitalActivity;
import com.taltalio.healthlinyi.guide.activity.OutPatientBillDetailActivity;
import com.taltalio.healthlinyi.guide.activity.ReportListActivity;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.guide.bean.TreatSummaryResponseEntity;
import com.taltalio.healthlinyi.guide.bean.TreatmentBillDetailHeadEntity;
import com.taltalio.healthlinyi.guide.bean.TreatmentBillDetailResponseEntity;
import com.taltalio.healthlinyi.guide.bean.TreatmentBillResponseEntity;
import com.taltalio.healthlinyi.home.bean.FamilyVO;
import com.taltalio.healthlinyi.mine.cache.FamilyCache;
import com.taltalio.healthlinyi.net.utils.ResponseParser;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Rules and error paths the guide jobs rest on: the chosen hospital and family member reach the
 * queries, an empty hospital list is not asked for again and again, a visit without a bill still
 * shows its fee lines, and an FTP PDF that can't be fetched ends in the screen's error message.
 */
public class GuideRulesTest extends GuideTestBase {

    /** Opens the member chooser of a record screen and picks the family member with that name. */
    static void chooseFamilyMember(Activity screen, int userBarId, String name) {
        List<FamilyVO> families = ResponseParser.parseList(call("portal.family.getFamilyNew", null), FamilyVO.class);
        FamilyCache.getInstance().setFamilies(families);
        int index = -1;
        for (int i = 0; i < families.size(); i++) {
            if (name.equals(families.get(i).getMedicalCardDTO().getName())) {
                index = i + 1; // row 0 is the user
            }
        }
        assertTrue("no family member " + name, index > 0);
        screen.findViewById(userBarId).performClick();
        idle();
        WheelView wheel = findInWindows(R.id.change_user_wheel);
        assertNotNull("the member chooser", wheel);
        // drag the wheel up by index rows
        float rowHeight = 40 * screen.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        float y = 300;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int step = 1; step <= index; step++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, 100, y - step * rowHeight, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, y - index * rowHeight, 0));
        idle();
        assertEquals(index, wheel.getCurrentItem());
        View submit = findInWindows(R.id.change_user_submit);
        submit.performClick();
        idle();
    }

    @Test
    public void hospitalChosenForReportsReachesTheReportQuery() {
        HospitalActivity picker = launch(new Intent(RuntimeEnvironment.getApplication(), HospitalActivity.class).putExtra("param", "report"));
        RecyclerView hospitals = list(picker.findViewById(R.id.guide_list));
        waitFor("the hospitals", () -> rows(hospitals) >= 6);
        tapRow(hospitals, "临沂市中医医院");
        Intent next = started(picker);
        assertEquals(ReportListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3713020004", next.getStringExtra("merchId"));

        ReportListActivity reports = launch(next);
        assertTrue(shows(reports, "临沂市中医医院"));
        RecyclerView list = reports.findViewById(R.id.rv_report_summary);
        // the user's reports of the last week are all at 临沂市人民医院
        waitForText(reports, "暂无数据");
        assertEquals(0, rows(list));
    }

    @Test
    public void reportHospitalPickerDoesNotAskAgainForAnEmptyList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportListActivity.class);
        ReportListActivity reports = launch(intent);
        Field wanted = ReportListActivity.class.getDeclaredField("needOpenChangeHospDialog");
        wanted.setAccessible(true);
        wanted.set(reports, true);
        reports.loadHospitalSummary(new ArrayList<MedicalGuideDTO>());
        idle();
        assertFalse((Boolean) wanted.get(reports));
        assertEquals("暂无可选医院", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void visitWithoutABillStillShowsItsFeeLines() {
        TreatSummaryResponseEntity.Param visit = new Gson().fromJson(
                "{\"patientType\":\"1\",\"patientName\":\"张建国\",\"merchId\":\"3713010003\",\"medicalCardId\":\"20001\","
                        + "\"voucherNo\":\"NO-SUCH-BILL\",\"treatTime\":\"20240101\",\"departName\":\"心血管内科\"}",
                TreatSummaryResponseEntity.Param.class);
        ChargeDetailActivity charges = launch(ChargeDetailActivity.getIntent(visit));
        RecyclerView lines = charges.findViewById(R.id.rv_charge_detail);
        idle();
        charges.loadTreatBillSummary(Collections.<TreatmentBillResponseEntity.Param>emptyList());
        List<TreatmentBillDetailResponseEntity.Param> items = new ArrayList<>();
        items.add(new Gson().fromJson("{\"itemName\":\"专家诊查费\",\"totalPrice\":\"30.00\"}", TreatmentBillDetailResponseEntity.Param.class));
        charges.loadTreatBillDetailSummary(items);
        idle();
        // the header and the one fee line, without an IndexOutOfBounds for the missing bill
        assertEquals(2, rows(lines));
        BillDetailAdapter adapter = (BillDetailAdapter) lines.getAdapter();
        assertTrue(adapter.getData().get(0) instanceof TreatmentBillDetailHeadEntity);
        assertEquals("专家诊查费", ((TreatmentBillDetailResponseEntity.Param) adapter.getData().get(1)).getItemName());
    }

    @Test
    public void ftpPdfThatCannotBeFetchedEndsInTheErrorMessage() throws Exception {
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutPatientBillDetailActivity.class);
        OutPatientBillDetailActivity detail = launch(intent);
        // without a record nothing is asked for
        assertEquals("没有找到要查询的用户", ShadowToast.getTextOfLatestToast());
        detail.loadPdf("ftp://127.0.0.1:" + closedPort + "/bill/F0000021.pdf");
        waitFor("the download error", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("文件下载失败"));
    }

    @Test
    public void clearingTheSearchHistoryEmptiesIt() {
        com.taltalio.healthlinyi.utils.AppPrefs.appendHistoryHospital("中医");
        com.taltalio.healthlinyi.utils.AppPrefs.clearHistoryHospital();
        assertNull(com.taltalio.healthlinyi.utils.AppPrefs.getHistoryHospital());
    }
}
