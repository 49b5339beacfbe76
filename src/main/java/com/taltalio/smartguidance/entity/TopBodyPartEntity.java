/*
 * Payload element of the top-body-part reply: each TopBodyPart gives an id and a name, both
 * read-only, which SymptomTablePresenter passes to its view as a list.
 */
package com.taltalio.smartguidance.entity;

import com.ylz.ehui.http.base.BaseEntity;

import java.util.List;

/**
 * Reply of yhgu.service.queryTopBodyPartList: the top body parts (head, chest, ...).
 */
public class TopBodyPartEntity extends BaseEntity<List<TopBodyPartEntity.TopBodyPart>> {

    public static class TopBodyPart {
        private String id;
        private String partName;

        public String getId() {
            return id;
        }

        public String getPartName() {
            return partName;
        }
    }
}
