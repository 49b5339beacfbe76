/*
 * Carries a list of doctors as a BaseEntity payload, each Param being a Serializable bean of
 * string fields plus two boolean position flags. Values are stored as set, and three getters
 * reshape them on read. getDoctorLevel maps the czlx code to a Chinese category, getExpert
 * substitutes 暂无 for an empty value, and getName substitutes "". isFirstItem and isLastItem change
 * only through their setters, so their values come from whoever calls those setters.
 */
package com.module.appointment.entity;

import com.ylz.ehui.http.base.BaseEntity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import java.io.Serializable;
import java.util.List;

/**
 * 功    能：医生实体类
 */
public class DoctorEntity extends BaseEntity<List<DoctorEntity.Param>> {

    public static class Param implements Serializable {

        /**
         * Three counts kept as text. This class neither parses nor combines them, so no total is
         * derived from the morning and afternoon values here.
         */
        private String avaiSrcNums;
        private String avaiSrcNumsAfter;
        private String avaiSrcNumsMor;
        private String birthday;
        private String czlx;
        private String departId;
        private String departName;
        private String description;
        private String expert;
        private String hospName;
        private String id;
        /**
         * Position flags that stay false until a caller sets them.
         */
        private boolean isFirstItem;
        private boolean isLastItem;
        private String name;
        private String phone;
        private String photo;
        private String sex;
        private String sickAreaId;
        private String sickAreaName;
        private String skill;
        private String type;
        private String workerKind;

        public String getAvaiSrcNums() {
            return avaiSrcNums;
        }

        public String getAvaiSrcNumsAfter() {
            return avaiSrcNumsAfter;
        }

        public String getAvaiSrcNumsMor() {
            return avaiSrcNumsMor;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCzlx() {
            return czlx;
        }

        public String getDepartId() {
            return departId;
        }

        public String getDepartName() {
            return departName;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Any code outside "1" to "8", including null, "", "0" or "10", falls to 普通科室. For
         * example, "2" gives 特需, while "08" with a leading zero matches no case and also gives
         * 普通科室.
         */
        public String getDoctorLevel() {
            //1-专家 2-特需 3-远程门诊 4-专病专家  5-专病 6-整合门诊 7-膏方 8-普通医生 其他-普通科室
            switch (czlx == null ? "" : czlx) {
                case "1":
                    return "专家";
                case "2":
                    return "特需";
                case "3":
                    return "远程门诊";
                case "4":
                    return "专病专家";
                case "5":
                    return "专病";
                case "6":
                    return "整合门诊";
                case "7":
                    return "膏方";
                case "8":
                    return "普通医生";
                default:
                    return "普通科室";
            }
        }

        public String getExpert() {
            // An empty value shows as 暂无 here, while getName gives "" for an empty name, so the
            // two render differently.
            if (StringUtils2.isEmpty(expert)) {
                return "暂无";
            }
            return expert;
        }

        public String getHospName() {
            return hospName;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            // Whatever StringUtils2.isEmpty flags comes back as "".
            if (StringUtils2.isEmpty(name)) {
                return "";
            }
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSex() {
            return sex;
        }

        public String getSickAreaId() {
            return sickAreaId;
        }

        public String getSickAreaName() {
            return sickAreaName;
        }

        public String getSkill() {
            return skill;
        }

        public String getType() {
            return type;
        }

        public String getWorkerKind() {
            return workerKind;
        }

        public boolean isFirstItem() {
            return isFirstItem;
        }

        public boolean isLastItem() {
            return isLastItem;
        }

        public void setAvaiSrcNums(String avaiSrcNums) {
            this.avaiSrcNums = avaiSrcNums;
        }

        public void setAvaiSrcNumsAfter(String avaiSrcNumsAfter) {
            this.avaiSrcNumsAfter = avaiSrcNumsAfter;
        }

        public void setAvaiSrcNumsMor(String avaiSrcNumsMor) {
            this.avaiSrcNumsMor = avaiSrcNumsMor;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCzlx(String czlx) {
            this.czlx = czlx;
        }

        public void setDepartId(String departId) {
            this.departId = departId;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setExpert(String expert) {
            this.expert = expert;
        }

        public void setFirstItem(boolean firstItem) {
            isFirstItem = firstItem;
        }

        public void setHospName(String hospName) {
            this.hospName = hospName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLastItem(boolean lastItem) {
            isLastItem = lastItem;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSickAreaId(String sickAreaId) {
            this.sickAreaId = sickAreaId;
        }

        public void setSickAreaName(String sickAreaName) {
            this.sickAreaName = sickAreaName;
        }

        public void setSkill(String skill) {
            this.skill = skill;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWorkerKind(String workerKind) {
            this.workerKind = workerKind;
        }

    }

}
