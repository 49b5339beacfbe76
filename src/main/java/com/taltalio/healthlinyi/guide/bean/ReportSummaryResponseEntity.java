/*
 * Wraps the report list as BaseEntity's payload, one Param per report. Param is Serializable, so a
 * whole row can travel in an Intent. ReportRes extends it to add the asked period before the
 * detail screen opens.
 */
package com.taltalio.healthlinyi.guide.bean;

import com.ylz.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of portal.app.getReportListNew: the reports of a card. type "1" = 检查 (exam), "2" = 检验
 * (lab test); reportTime is yyyyMMddHHmmss.
 */
public class ReportSummaryResponseEntity extends BaseEntity<List<ReportSummaryResponseEntity.Param>> {

    public static class Param implements Serializable {
        private String type;
        private String reportNo;
        private String categoryCode;
        private String merchId;
        private String merchName;
        private String title;
        /**
         * Fourteen digits: year (4), then month, day, hour, minute and second (2 each). Nothing
         * here parses it.
         */
        private String reportTime;
        private String departName;
        private String doctorName;

        public String getType() {
            return type;
        }

        /**
         * This is the only setter, so it is how a caller stamps the report type onto a row, as the
         * ReportRes users do.
         */
        public void setType(String type) {
            this.type = type;
        }

        public String getReportNo() {
            return reportNo;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public String getMerchId() {
            return merchId;
        }

        public String getMerchName() {
            return merchName;
        }

        public String getTitle() {
            return title;
        }

        public String getReportTime() {
            return reportTime;
        }

        public String getDepartName() {
            return departName;
        }

        public String getDoctorName() {
            return doctorName;
        }
    }
}
