package com.taltalio.smartguidance.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ylz.ehui.http.base.BaseEntity;

import java.util.List;

/**
 * Reply of yhgu.service.queryDiseasePossibleList: the possible diseases, most likely first, each
 * with its rate in percent and the departments that treat it.
 */
public class DiseaseEntity extends BaseEntity<List<DiseaseEntity.Disease>> {

    public static class Disease implements MultiItemEntity {
        private String id;
        private String diseaseName;
        private int diseaseRate;
        private List<Depart> departList;
        /** Row type of the result list (1 the first disease, 2 the others); set by the screen. */
        private transient int itemType;
        private transient boolean showOtherDiseaseHeader;

        public String getId() {
            return id;
        }

        public String getDiseaseName() {
            return diseaseName;
        }

        public int getDiseaseRate() {
            return diseaseRate;
        }

        public List<Depart> getDepartList() {
            return departList;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public boolean isShowOtherDiseaseHeader() {
            return showOtherDiseaseHeader;
        }

        public void setShowOtherDiseaseHeader(boolean showOtherDiseaseHeader) {
            this.showOtherDiseaseHeader = showOtherDiseaseHeader;
        }
    }

    /** A department for a disease; status "0" means it can be booked. */
    public static class Depart {
        private String departName;
        private String status;

        public String getDepartName() {
            return departName;
        }

        public String getStatus() {
            return status;
        }
    }
}
