/*
 * Groups card-use records under one month key. Each Record also carries its own yearMonth, and
 * that is the only field in the file with a setter.
 */
package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;
import java.util.List;

/** The card-use records of one month (yyyyMM). */
public class CardRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    private String yearMonth;
    /**
     * The getter returns the list as stored, with no empty default, so it is null when it was
     * never filled. Callers must check it before iterating.
     */
    private List<Record> cardRecords;

    public String getYearMonth() {
        return yearMonth;
    }

    public List<Record> getCardRecords() {
        return cardRecords;
    }

    /** One use of the card. */
    public static class Record implements Serializable {
        private static final long serialVersionUID = 1L;

        private String hospName;
        private String departName;
        private String useScene;
        private String terminal;
        private String useTime;
        private String yearMonth;

        public String getHospName() {
            return hospName;
        }

        public String getDepartName() {
            return departName;
        }

        public String getUseScene() {
            return useScene;
        }

        public String getTerminal() {
            return terminal;
        }

        public String getUseTime() {
            return useTime;
        }

        public String getYearMonth() {
            return yearMonth;
        }

        /**
         * Lets a record be stamped with the month of the group that holds it, so a flattened list
         * of records can still be split or labelled by month.
         */
        public void setYearMonth(String yearMonth) {
            this.yearMonth = yearMonth;
        }
    }
}
