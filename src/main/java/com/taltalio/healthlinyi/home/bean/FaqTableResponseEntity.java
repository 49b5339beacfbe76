/*
 * Lists FAQ categories, each a read-only Param that pairs a string id with its display name,
 * cateName.
 */
package com.taltalio.healthlinyi.home.bean;

import com.ylz.ehui.http.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

/** Reply of basis.app.faqCategory. */
public class FaqTableResponseEntity extends BaseEntity<List<FaqTableResponseEntity.Param>> {

    public static class Param implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * A string, so compare it with equals.
         */
        private String id;
        private String cateName;

        public String getId() {
            return id;
        }

        public String getCateName() {
            return cateName;
        }
    }
}
