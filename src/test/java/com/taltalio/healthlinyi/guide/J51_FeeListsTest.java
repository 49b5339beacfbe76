/*
 * Tests the fee-list screens reached from ExpanceActivity. openFeeLists opens a hospital page and
 * taps 费用清单, and openStays goes one step further into the inpatient records. The outpatient test
 * goes through records, bill list and bill detail and waits for the PDF; it then picks a family
 * member on the records screen, which is still alive, and expects that list to empty. The FTP test
 * points loadPdf at a port that has just been freed, so the download fails with an error toast.
 * The inpatient test starts from an empty list for the user's own card, then loads a member's stay
 * and its fee detail.
 */
package com.taltalio.healthlinyi.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.activity.ExpanceActivity;
import com.taltalio.healthlinyi.guide.activity.InPatientBillActivity;
import com.taltalio.healthlinyi.guide.activity.InPatientBillDetailActivity;
import com.taltalio.healthlinyi.guide.activity.InPatientRecordActivity;
import com.taltalio.healthlinyi.guide.activity.IndexNewActivity;
import com.taltalio.healthlinyi.guide.activity.OutPatientBillActivity;
import com.taltalio.healthlinyi.guide.activity.OutPatientBillDetailActivity;
import com.taltalio.healthlinyi.guide.activity.OutPatientRecordActivity;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * J51: "费用清单" of a hospital — outpatient records, a record's fee list and its fee detail (the
 * bill's PDF), and the same for the inpatient stays of the card picked on the screen (a family
 * member's once picked).
 */
public class J51_FeeListsTest extends GuideTestBase {

    /**
     * Each call launches a new hospital page and returns the activity that the tapped 费用清单 row
     * started.
     */
    private ExpanceActivity openFeeLists() {
        IndexNewActivity page = launch(IndexNewActivity.getIntent(hospital(PEOPLES_HOSPITAL)));
        RecyclerView common = page.findViewById(R.id.rv_index_menus);
        waitFor("the common functions", () -> rows(common) == 6);
        tapRow(common, "费用清单");
        return follow(page);
    }

    @Test
    public void outpatientRecordFeeListAndItsPdf() {
        ExpanceActivity fees = openFeeLists();
        fees.findViewById(R.id.expance_out_record).performClick();
        OutPatientRecordActivity records = follow(fees);
        RecyclerView visits = list(records.findViewById(R.id.out_patient_record_list));
        // The user's own card has exactly one outpatient visit at this hospital.
        waitFor("the outpatient visit", () -> rows(visits) == 1);

        visits.getChildAt(0).performClick();
        OutPatientBillActivity bills = follow(records);
        RecyclerView billList = list(bills.findViewById(R.id.out_patient_patient_bill_list));
        waitFor("the fee list", () -> rows(billList) == 1);
        // The fee list holds one entry, and 236.40 is matched as text anywhere in that row.
        assertTrue(findText(billList, "236.40") != null);

        // The click goes to the detail button inside the row rather than to the row itself.
        billList.getChildAt(0).findViewById(R.id.item_out_patient_bill_detail).performClick();
        OutPatientBillDetailActivity detail = follow(bills);
        PDFView pdf = detail.findViewById(R.id.out_patient_patient_bill_detail_pdf);
        // The PDF appears only after it is downloaded and rendered, so it is waited for instead of
        // asserted.
        waitFor("the bill's PDF", () -> pdfShown(pdf));

        // a family member picked on the records screen has no visit at this hospital
        GuideRulesTest.chooseFamilyMember(records, R.id.out_patient_record_user, "张志强");
        // Picking the member reloads the same visits RecyclerView under the screens opened on top,
        // so zero rows means the member's empty list replaced the user's one visit.
        waitFor("the member's empty list", () -> rows(visits) == 0);
    }

    @Test
    public void ftpPdfThatCannotBeFetchedEndsInTheErrorMessage() throws Exception {
        // Binding port 0 lets the system pick a free port, and closing the socket at once leaves
        // nothing listening there, so the FTP connection cannot succeed.
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        // Launched with no extras, and loadPdf is called directly, so only the download path runs.
        OutPatientBillDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), OutPatientBillDetailActivity.class));
        detail.loadPdf("ftp://127.0.0.1:" + closedPort + "/bill/F0000021.pdf");
        // String.valueOf turns a missing toast's null into the text "null", so the condition stays
        // false instead of throwing until the 文件下载失败 toast appears.
        waitFor("the download error", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("文件下载失败"));
    }

    @Test
    public void inpatientStayOfAFamilyMemberAndItsFees() {
        InPatientRecordActivity records = openStays();
        RecyclerView stays = list(records.findViewById(R.id.in_patient_record_list));
        // the user's own card has no stay
        waitFor("the empty list", () -> shows(records, "没有找到您的住院记录"));
        // The empty state shows both as the message and as zero rows in the list.
        assertEquals(0, rows(stays));

        // picking a member shows the member's stays
        GuideRulesTest.chooseFamilyMember(records, R.id.in_patient_record_user, "张志强");
        // The picked member's name is on screen right after the pick, before that member's stays
        // arrive.
        assertTrue(shows(records, "张志强"));
        waitFor("the member's stay", () -> rows(stays) == 1);

        stays.getChildAt(0).performClick();
        InPatientBillActivity bills = follow(records);
        RecyclerView billList = list(bills.findViewById(R.id.in_patient_patient_bill_list));
        waitFor("the stay's fee list", () -> rows(billList) == 1);

        billList.getChildAt(0).findViewById(R.id.item_in_patient_bill_detail).performClick();
        InPatientBillDetailActivity detail = follow(bills);
        ListView rowsOfFees = detail.findViewById(R.id.in_patient_patient_bill_detail_list);
        PDFView pdf = detail.findViewById(R.id.in_patient_patient_bill_detail_pdf);
        // Either form counts: the fee detail may show as a PDF or as rows in the ListView, and the
        // wait accepts whichever appears.
        waitFor("the fee detail", () -> pdfShown(pdf) || rowsOfFees.getAdapter().getCount() > 0);
    }

    /** The fee lists' in-patient records screen, opened afresh. */
    private InPatientRecordActivity openStays() {
        ExpanceActivity fees = openFeeLists();
        // The inpatient entry on the fee-lists screen starts InPatientRecordActivity, and that is
        // the activity returned.
        fees.findViewById(R.id.expance_in_record).performClick();
        return follow(fees);
    }
}
