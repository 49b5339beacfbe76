package com.valterio.plugin.medicineRemind.entity;

import com.ylz.ehui.http.base.BaseEntity;

/**
 * Reply of the saveFiles upload: the id of the stored picture (the drug's fileId).
 */
public class UploadDrugImgEntity extends BaseEntity<UploadDrugImgEntity.Param> {

    public static class Param {
        private String id;

        public String getId() {
            return id;
        }
    }
}
