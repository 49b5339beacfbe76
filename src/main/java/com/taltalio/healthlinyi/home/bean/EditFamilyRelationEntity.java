/*
 * Param holds the relation names as one joined string. Relation wraps a single name with a check
 * flag that a screen can toggle.
 */
package com.taltalio.healthlinyi.home.bean;

import com.ylz.ehui.http.base.BaseEntity;
import java.io.Serializable;

/** Reply of portal.family.getFamilyRelationNew: the relation names, joined by ",". */
public class EditFamilyRelationEntity extends BaseEntity<EditFamilyRelationEntity.Param> {

    public static class Param implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Callers split this on "," to get the names, so "A,B" yields two entries.
         */
        private String relation;

        public String getRelation() {
            return relation;
        }
    }

    /** A relation name the user can pick. */
    public static class Relation implements Serializable {
        private static final long serialVersionUID = 1L;

        private String relationName;
        /**
         * The constructor leaves this unset, so every new Relation starts unchecked (false) until
         * setCheck runs.
         */
        private boolean check;

        public Relation(String relationName) {
            this.relationName = relationName;
        }

        public String getRelationName() {
            return relationName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
