package com.taltalio.healthlinyi.guide.bean;

import com.ylz.ehui.http.base.BaseEntity;

import java.util.List;

/**
 * Reply of portal.app.getReportInfoNew: a web report (cgiUrl), or result items, a remark and the
 * PDF file(s) (pdfUrl, comma separated).
 */
public class ReportResponseEntity extends BaseEntity<ReportResponseEntity.Param> {

    public static class Param {
        private String cgiUrl;
        private String pdfUrl;
        private String remark;
        private List<ReportResList> reportResList;

        public String getCgiUrl() {
            return cgiUrl;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }

        public String getRemark() {
            return remark;
        }

        public List<ReportResList> getReportResList() {
            return reportResList;
        }
    }

    /** One result item: name, result, unit, reference range. */
    public static class ReportResList {
        private String itemName;
        private String checkResult;
        private String unit;
        private String referValue;

        public String getItemName() {
            return itemName;
        }

        public String getCheckResult() {
            return checkResult;
        }

        public String getUnit() {
            return unit;
        }

        public String getReferValue() {
            return referValue;
        }
    }
}
