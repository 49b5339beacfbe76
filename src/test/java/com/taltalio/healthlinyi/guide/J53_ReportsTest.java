/*
 * Opens the report list from a hospital's index page and checks the two ways ReportDetailActivity
 * presents a report, chosen per report: a card with bar code, remark and a PDF on demand, or a web
 * view. Both tests share openReports for the path to the list, then wait for the list's three rows
 * before tapping one by its text.
 */
package com.taltalio.healthlinyi.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.activity.IndexNewActivity;
import com.taltalio.healthlinyi.guide.activity.ReportDetailActivity;
import com.taltalio.healthlinyi.guide.activity.ReportListActivity;

import org.junit.Test;

/**
 * J53: "报告查询" of a hospital lists the user's reports of the last week there; a report opens as
 * a web report or as a card with bar code, results and its PDF.
 */
public class J53_ReportsTest extends GuideTestBase {

    /**
     * Shared path for both tests: the index page's seven services must be loaded before the tap,
     * and the list page is taken from the activity the tap started.
     */
    private ReportListActivity openReports() {
        IndexNewActivity page = launch(IndexNewActivity.getIntent(hospital(PEOPLES_HOSPITAL)));
        RecyclerView services = page.findViewById(R.id.rv_index_service_content);
        waitFor("the services", () -> rows(services) == 7);
        tapRow(services, "报告查询");
        return follow(page);
    }

    @Test
    public void reportCardWithBarCodeAndPdf() {
        ReportListActivity reports = openReports();
        assertEquals("临沂市人民医院", ((TextView) reports.findViewById(R.id.tv_medical_report_hospital_name)).getText().toString());
        RecyclerView list = reports.findViewById(R.id.rv_report_summary);
        waitFor("the week's three reports", () -> rows(list) == 3);

        tapRow(list, "心脏彩色多普勒超声");
        ReportDetailActivity detail = follow(reports);
        View card = detail.findViewById(R.id.ll_report_content_layout);
        // Waiting on visibility keeps the field checks below from reading a card that is not yet
        // shown.
        waitFor("the report card", () -> card.getVisibility() == View.VISIBLE);
        assertEquals("RPT0000021C", ((TextView) detail.findViewById(R.id.iv_bar_code_num)).getText().toString());
        // The same number also has to appear inside the sex-and-number line, not only in its own
        // field.
        assertTrue(((TextView) detail.findViewById(R.id.tv_report_sex_and_num)).getText().toString().contains("RPT0000021C"));
        assertNotNull(((ImageView) detail.findViewById(R.id.iv_bar_code)).getDrawable());
        assertEquals("左室舒张功能减低，各瓣膜未见明显反流", ((TextView) detail.findViewById(R.id.tv_remark)).getText().toString());

        // The PDF is asked for by this click and polled with pdfShown until it renders.
        detail.findViewById(R.id.bt_check_report_pdf).performClick();
        PDFView pdf = detail.findViewById(R.id.report_detail_pdf);
        waitFor("the report's PDF", () -> pdfShown(pdf));
    }

    @Test
    public void webReportOpensInTheWebView() {
        ReportListActivity reports = openReports();
        RecyclerView list = reports.findViewById(R.id.rv_report_summary);
        waitFor("the week's three reports", () -> rows(list) == 3);
        tapRow(list, "血常规");
        ReportDetailActivity detail = follow(reports);
        View web = detail.findViewById(R.id.report_detial_webView);
        waitFor("the web report", () -> web.getVisibility() == View.VISIBLE);
        // The web and card presentations exclude each other: for a web report the card layout
        // stays gone.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_report_content_layout).getVisibility());
    }
}
