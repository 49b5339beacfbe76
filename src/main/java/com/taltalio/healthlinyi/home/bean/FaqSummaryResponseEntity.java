/*
 * Lists question-and-answer Params for one FAQ category. The category id sits on the outer reply
 * object next to the inherited data, not on each Param.
 */
package com.taltalio.healthlinyi.home.bean;

import com.ylz.ehui.http.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

/** Reply of basis.app.faqList; parentCateId is the category asked for (set by the caller). */
public class FaqSummaryResponseEntity extends BaseEntity<List<FaqSummaryResponseEntity.Param>> {
    /**
     * The only settable field in the file; it is null until setParentCateId runs.
     */
    private String parentCateId;

    public String getParentCateId() {
        return parentCateId;
    }

    public void setParentCateId(String parentCateId) {
        this.parentCateId = parentCateId;
    }

    public static class Param implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Kept as a string, so compare ids with equals, not ==.
         */
        private String id;
        private String question;
        private String answer;

        public String getId() {
            return id;
        }

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
