/*
 * Wraps the household-residents reply as a list of Param entries. Each Param is Parcelable, so it
 * can travel in an Intent or Bundle and be rebuilt through CREATOR. Two boolean fields, added and
 * checked, have setters and default to false. A screen can use them to mark residents that are
 * already added or chosen, and they travel in the parcel with the server fields. SimplyInfo is a
 * separate Serializable shape whose setters callers fill to describe one member to add.
 */
package com.taltalio.healthlinyi.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ylz.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/** Reply of portal.family.getFamilyByResident: residents of the household. */
public class FamilyInlineEntity extends BaseEntity<List<FamilyInlineEntity.Param>> {

    /** A resident; cardType "08" means the card number is a birth certificate number. */
    public static class Param implements Parcelable {

        private String name;
        private String gender;
        private String cardNo;
        private String cardType;
        private boolean added;
        private boolean checked;

        /**
         * Needed next to the Parcel constructor so instances can still be created without
         * arguments, for example when a reply is parsed.
         */
        public Param() {
        }

        /**
         * Reads must follow exactly the order writeToParcel writes: four strings, then added, then
         * checked. Swapping two reads would silently put gender into name, or mix up the two
         * flags.
         */
        protected Param(Parcel in) {
            name = in.readString();
            gender = in.readString();
            cardNo = in.readString();
            cardType = in.readString();
            // Any non-zero byte counts as true, which matches the 1/0 that writeToParcel stores.
            added = in.readByte() != 0;
            checked = in.readByte() != 0;
        }

        /**
         * Android finds this public static final field by the name CREATOR when it unparcels a
         * Param; renaming it breaks that lookup.
         */
        public static final Creator<Param> CREATOR = new Creator<Param>() {
            @Override
            public Param createFromParcel(Parcel in) {
                return new Param(in);
            }

            @Override
            public Param[] newArray(int size) {
                // Returns an array of nulls; the framework fills the slots.
                return new Param[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(gender);
            dest.writeString(cardNo);
            dest.writeString(cardType);
            // Parcel has no plain boolean writer used here, so each flag is stored as one byte: 1
            // for true, 0 for false.
            dest.writeByte((byte) (added ? 1 : 0));
            dest.writeByte((byte) (checked ? 1 : 0));
        }

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getCardType() {
            return cardType;
        }

        public boolean isAdded() {
            return added;
        }

        public void setAdded(boolean added) {
            this.added = added;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /** A member to add (sent as JSON in "familys"). */
    public static class SimplyInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;
        private String idNo;
        /**
         * Set independently of idNo. The code does not require either one, and none of the three
         * setters checks its input.
         */
        private String cszh;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdNo() {
            return idNo;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public String getCszh() {
            return cszh;
        }

        public void setCszh(String cszh) {
            this.cszh = cszh;
        }
    }
}
