package com.valterio.plugin.familyDoctor.entity;

import com.ylz.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of portal.app.findDrInfo: the service packages a doctor of a team offers.
 */
public class DoctorInfoEntity extends BaseEntity<DoctorInfoEntity.Param> {

    public static class Param {
        private List<ServiceParam> serveList;

        public List<ServiceParam> getServeList() {
            return serveList;
        }
    }

    /**
     * One service package with its items. Serializable: ServiceIntroDialog keeps it in its
     * arguments, and signing records (SignInfoEntity.ResParam) carry a list of them.
     */
    public static class ServiceParam implements Serializable {
        private String serveName;
        /** Price in yuan, shown as it comes. */
        private String fee;
        private List<PkParam> pkList;

        public String getServeName() {
            return serveName;
        }

        public String getFee() {
            return fee;
        }

        public List<PkParam> getPkList() {
            return pkList;
        }
    }

    /** One item of a package; selected means its remark is shown (expanded). */
    public static class PkParam implements Serializable {
        private String pkName;
        private String pkRemark;
        private boolean selected;

        public String getPkName() {
            return pkName;
        }

        public String getPkRemark() {
            return pkRemark;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
