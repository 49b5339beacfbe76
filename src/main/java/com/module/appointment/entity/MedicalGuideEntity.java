/*
 * Holds the data for a list of medical institutions. The class is a BaseEntity whose payload is a
 * list of Param records. Each Param carries one institution's descriptive strings and a
 * last-treated flag, and it can be passed between Android components as a Parcelable. Param also
 * keeps a list of span indexes that exists only in memory. That list is created the first time it
 * is read, and it is never written to a Parcel.
 */
package com.module.appointment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ylz.ehui.http.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic argument makes the response payload a List of Param, so each element describes one
 * institution.
 */
public class MedicalGuideEntity extends BaseEntity<List<MedicalGuideEntity.Param>>{
    public static class Param implements Parcelable {

        private String address;
        private String areaCode;
        private String fullName;
        private String hospLevel;
        private String medicalIcon;
        private String merchId;
        private String merchName;
        private String sort;
        private String status;
        private String showDistance;
        private String zoneCode;
        /**
         * Defaults to false. In a Parcel it travels as a single byte, unlike the other fields,
         * which travel as strings.
         */
        private boolean lastTreat;

        /**
         * Not included in writeToParcel or the Parcel constructor, so its contents are lost
         * whenever a Param crosses a Parcel.
         */
        private List<Integer> spanIndexs;

        /**
         * Leaves every field null or false, except spanIndexs, which is created by getSpanIndexs
         * the first time it is called.
         */
        public Param() {
        }

        /**
         * Returns the same static CREATOR instance that the Android framework uses to rebuild
         * Param objects.
         */
        public static Parcelable.Creator<Param> getCREATOR() {
            return CREATOR;
        }

        public String getAddress() {
            return address;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getFullName() {
            return fullName;
        }

        public String getHospLevel() {
            return hospLevel;
        }

        public String getMedicalIcon() {
            return medicalIcon;
        }

        public String getMerchId() {
            return merchId;
        }

        public String getMerchName() {
            return merchName;
        }

        public String getShowDistance() {
            return showDistance;
        }

        public String getSort() {
            return sort;
        }

        /**
         * Creates an empty list on the first call and returns that same instance on later calls.
         * There is no setter, so callers fill the list by changing the returned object directly.
         */
        public List<Integer> getSpanIndexs() {
            if (spanIndexs == null) {
                spanIndexs = new ArrayList<>();
            }
            return spanIndexs;
        }

        public String getStatus() {
            return status;
        }

        public String getZoneCode() {
            return zoneCode;
        }

        public boolean isLastTreat() {
            return lastTreat;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public void setHospLevel(String hospLevel) {
            this.hospLevel = hospLevel;
        }

        public void setLastTreat(boolean lastTreat) {
            this.lastTreat = lastTreat;
        }

        public void setMedicalIcon(String medicalIcon) {
            this.medicalIcon = medicalIcon;
        }

        public void setMerchId(String merchId) {
            this.merchId = merchId;
        }

        public void setMerchName(String merchName) {
            this.merchName = merchName;
        }

        public void setShowDistance(String showDistance) {
            this.showDistance = showDistance;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setZoneCode(String zoneCode) {
            this.zoneCode = zoneCode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.address);
            parcel.writeString(this.areaCode);
            parcel.writeString(this.fullName);
            parcel.writeString(this.hospLevel);
            parcel.writeString(this.medicalIcon);
            parcel.writeString(this.merchId);
            parcel.writeString(this.merchName);
            parcel.writeString(this.sort);
            parcel.writeString(this.status);
            parcel.writeString(this.showDistance);
            parcel.writeString(this.zoneCode);
            // true is stored as byte 1 and false as byte 0.
            parcel.writeByte((byte) (this.lastTreat ? 1 : 0));
        }

        /**
         * Reads the fields in the same order writeToParcel wrote them. spanIndexs is not read, so
         * it stays null until getSpanIndexs creates an empty list.
         */
        protected Param(Parcel in) {
            this.address = in.readString();
            this.areaCode = in.readString();
            this.fullName = in.readString();
            this.hospLevel = in.readString();
            this.medicalIcon = in.readString();
            this.merchId = in.readString();
            this.merchName = in.readString();
            this.sort = in.readString();
            this.status = in.readString();
            this.showDistance = in.readString();
            this.zoneCode = in.readString();
            // Any nonzero byte gives true. Only 0 gives false.
            this.lastTreat = in.readByte() != 0;
        }

        public static final Creator<Param> CREATOR = new Creator<Param>() {
            @Override
            public Param createFromParcel(Parcel source) {
                return new Param(source);
            }

            @Override
            public Param[] newArray(int size) {
                return new Param[size];
            }
        };
    }
}
