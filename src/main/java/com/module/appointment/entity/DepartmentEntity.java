/*
 * Carries a list of departments as a BaseEntity payload, where each Param may hold child
 * departments of the same type, forming a tree. Param is Parcelable: writeToParcel writes four
 * strings and then the child list, and the Parcel constructor reads them back in that order,
 * rebuilding children through CREATOR. hisEnabled and spanIndexs are not in the parcel, so a
 * rebuilt copy has hisEnabled null and gets a fresh empty list on its first getSpanIndexs call.
 */
package com.module.appointment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ylz.ehui.http.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：科室列表实体类
 */
public class DepartmentEntity extends BaseEntity<List<DepartmentEntity.Param>> {

    public static class Param implements Parcelable {

        private String departName;
        private String departNo;
        private String id;
        private String deptIcon;
        private String hisEnabled;
        private List<Param> childList;
        private List<Integer> spanIndexs;

        public Param() {
        }

        /**
         * Reads must follow writeToParcel's order exactly; adding a field to one side and not the
         * other shifts every later value.
         */
        protected Param(Parcel in) {
            departName = in.readString();
            departNo = in.readString();
            id = in.readString();
            deptIcon = in.readString();
            // Children are rebuilt with this same CREATOR, so nesting of any depth round-trips. A
            // null list written by writeTypedList comes back as null.
            childList = in.createTypedArrayList(CREATOR);
        }

        public static final Creator<Param> CREATOR = new Creator<Param>() {
            @Override
            public Param createFromParcel(Parcel in) {
                return new Param(in);
            }

            @Override
            public Param[] newArray(int size) {
                return new Param[size];
            }
        };

        public static Parcelable.Creator<Param> getCREATOR() {
            return CREATOR;
        }

        public List<Param> getChildList() {
            return childList;
        }

        public String getDepartName() {
            return departName;
        }

        public String getDepartNo() {
            return departNo;
        }

        public String getDeptIcon() {
            return deptIcon;
        }

        public String getHisEnabled() {
            return hisEnabled;
        }

        public String getId() {
            return id;
        }

        public List<Integer> getSpanIndexs() {
            // The list is created on first access and kept, so entries a caller adds to the
            // returned list appear on the next call. After setSpanIndexs(null), the next read
            // starts a new empty list.
            if (spanIndexs == null) {
                spanIndexs = new ArrayList<>();
            }
            return spanIndexs;
        }

        public void setChildList(List<Param> childList) {
            this.childList = childList;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public void setDepartNo(String departNo) {
            this.departNo = departNo;
        }

        public void setDeptIcon(String deptIcon) {
            this.deptIcon = deptIcon;
        }

        public void setHisEnabled(String hisEnabled) {
            this.hisEnabled = hisEnabled;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSpanIndexs(List<Integer> spanIndexs) {
            this.spanIndexs = spanIndexs;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(departName);
            parcel.writeString(departNo);
            parcel.writeString(id);
            parcel.writeString(deptIcon);
            parcel.writeTypedList(childList);
        }

    }

}
