/*
 * Defines the response type for a family-member list and the four Parcelable value classes that
 * make up each entry, so the parsed list can be passed between Android components in a Parcel. A
 * FamilyMember holds a Family, a MedicalCardDTO and a FamilyRelation, and its writeToParcel passes
 * its own flags to each of them, so their writeToParcel methods run nested inside it. Each class
 * pairs writeToParcel with a protected Parcel constructor reached through its static CREATOR. The
 * pair must write and read the same fields in the same order, since a Parcel carries no field
 * names. Every class also keeps a public no-argument constructor, and all state lives in private
 * fields reached through plain getters and setters.
 */
package com.valterio.plugin.familyDoctor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ylz.ehui.http.base.BaseEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The type argument makes the payload of this response a List of FamilyMember. The nested classes
 * are static, so they can be built without an instance of this outer class.
 */
public class FamilyMembersEntity extends BaseEntity<List<FamilyMembersEntity.FamilyMember>> {


    /**
     * One entry of the list. Its parcel layout is primary, family, medicalCard, memberId,
     * relation, which differs from the declaration order of the fields below. Both writeToParcel
     * and the Parcel constructor follow the parcel layout.
     */
    public static class FamilyMember implements Parcelable {

        private FamilyRelation relation;
        /**
         * Defaults to false on a new instance. In a Parcel it travels as a single byte.
         */
        private boolean primary;
        private MedicalCardDTO medicalCard;
        private String memberId;
        private Family family;

        public void setFamily(Family family) {
            this.family = family;
        }

        public void setPrimary(boolean primary) {
            this.primary = primary;
        }

        public void setRelation(FamilyRelation relation) {
            this.relation = relation;
        }

        public void setMedicalCard(MedicalCardDTO medicalCardDTO){
            this.medicalCard = medicalCardDTO;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public Family getFamily() {
            return family;
        }

        public boolean isPrimary() {
            return primary;
        }

        public MedicalCardDTO getMedicalCard() {
            return medicalCard;
        }

        public String getMemberId() {
            return memberId;
        }

        public FamilyRelation getRelation() {
            return relation;
        }

        /**
         * Leaves every reference field null and primary false until setters run. A null nested
         * object can still be parceled, because writeParcelable writes a null marker that
         * readParcelable turns back into null.
         */
        public FamilyMember() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The boolean is stored as one byte, 1 for true and 0 for false.
            dest.writeByte(this.primary ? (byte) 1 : (byte) 0);
            // writeParcelable records the class name of each nested object before its fields,
            // which is why the constructor must supply a class loader to read it back.
            dest.writeParcelable(this.family, flags);
            dest.writeParcelable(this.medicalCard, flags);
            dest.writeString(this.memberId);
            // relation is written last even though it is the first field declared. Moving this
            // line without moving the matching read would make the constructor read the fields out
            // of step.
            dest.writeParcelable(this.relation, flags);
        }

        protected FamilyMember(Parcel in) {
            // Any nonzero byte reads as true, so the 1 written for true restores true and 0
            // restores false.
            this.primary = in.readByte() != 0;
            // Each nested class's own loader is passed, so the class name stored by
            // writeParcelable can be resolved to that class and its CREATOR.
            this.family = in.readParcelable(Family.class.getClassLoader());
            this.medicalCard = in.readParcelable(MedicalCardDTO.class.getClassLoader());
            this.memberId = in.readString();
            this.relation = in.readParcelable(FamilyRelation.class.getClassLoader());
        }

        /**
         * Android looks up this public static field named CREATOR to rebuild a FamilyMember from a
         * Parcel.
         */
        public static final Creator<FamilyMember> CREATOR = new Creator<FamilyMember>() {
            @Override
            public FamilyMember createFromParcel(Parcel source) {
                return new FamilyMember(source);
            }

            @Override
            public FamilyMember[] newArray(int size) {
                // Returns an array of nulls of the requested length for the platform to fill.
                return new FamilyMember[size];
            }
        };
    }

    /**
     * Eight string fields, parceled in their declaration order. Null strings survive the trip
     * because writeString and readString both carry null.
     */
    public static class FamilyRelation implements Parcelable {
        private String relationId;
        private String relationName;
        private String relationType;
        private String memberName;
        private String memberPhone;
        private String relationCode;
        private String relationLabel;
        private String relationNote;

        public void setRelationNote(String relationNote) {
            this.relationNote = relationNote;
        }

        public void setRelationName(String relationName) {
            this.relationName = relationName;
        }

        public void setRelationCode(String relationCode) {
            this.relationCode = relationCode;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        public void setMemberPhone(String memberPhone) {
            this.memberPhone = memberPhone;
        }

        public void setRelationLabel(String relationLabel) {
            this.relationLabel = relationLabel;
        }

        public void setRelationType(String relationType) {
            this.relationType = relationType;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getRelationType() {
            return relationType;
        }

        public String getRelationNote() {
            return relationNote;
        }

        public String getRelationId() {
            return relationId;
        }

        public String getRelationName() {
            return relationName;
        }

        public String getRelationLabel() {
            return relationLabel;
        }

        public String getRelationCode() {
            return relationCode;
        }

        public String getMemberPhone() {
            return memberPhone;
        }

        public FamilyRelation() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.relationId);
            dest.writeString(this.relationName);
            dest.writeString(this.relationType);
            dest.writeString(this.memberName);
            dest.writeString(this.memberPhone);
            dest.writeString(this.relationCode);
            dest.writeString(this.relationLabel);
            dest.writeString(this.relationNote);
        }

        /**
         * Reads the eight strings back in exactly the order writeToParcel wrote them. A new field
         * has to be added at the same position in both methods.
         */
        protected FamilyRelation(Parcel in) {
            this.relationId = in.readString();
            this.relationName = in.readString();
            this.relationType = in.readString();
            this.memberName = in.readString();
            this.memberPhone = in.readString();
            this.relationCode = in.readString();
            this.relationLabel = in.readString();
            this.relationNote = in.readString();
        }

        /**
         * Used through readParcelable when a FamilyMember's Parcel constructor reads its relation.
         */
        public static final Creator<FamilyRelation> CREATOR = new Creator<FamilyRelation>() {
            @Override
            public FamilyRelation createFromParcel(Parcel source) {
                return new FamilyRelation(source);
            }

            @Override
            public FamilyRelation[] newArray(int size) {
                return new FamilyRelation[size];
            }
        };
    }

    /**
     * Card and holder details for one member. The boxed Long and the label collection use
     * different Parcel calls from the strings, as the lines below show, so that null values come
     * back as null.
     */
    public static class MedicalCardDTO implements Parcelable {
        private String cardNo;
        private String cardType;
        private String cardStatus;
        private String issueOrg;
        /**
         * A boxed Long, so it can be null. That is why it is parceled with writeValue rather than
         * writeLong.
         */
        private Long cardAmount;
        private String holderName;
        private String holderIdCard;
        private String holderPhone;
        /**
         * An instance built with the no-argument constructor starts at "1". An instance rebuilt
         * from a Parcel takes whatever was written, null included, because the constructor assigns
         * the read value over this default.
         */
        private String cardVersion = "1";
        private String cardIssueDate;
        private String cardExpireDate;
        private String cardBankName;
        private String cardBankAccount;
        private String cardHospital;
        private String cardRemark;
        private String cardPhotoUrl;
        private String cardQrCode;
        private String cardSignature;
        private String cardPassword;
        private String cardRegion;
        private String cardGrade;
        private String cardOpenId;
        private String cardToken;
        private String cardSource;
        /**
         * Declared as any Collection, but after a trip through a Parcel it comes back as an
         * ArrayList holding the same elements in the original iteration order.
         */
        private Collection<String> cardLabels;

        /**
         * Static accessor that returns the same CREATOR object as the public field.
         */
        public static Parcelable.Creator<MedicalCardDTO> getCreator() {
            return CREATOR;
        }

        public void setCardVersion(String cardVersion) {
            this.cardVersion = cardVersion;
        }

        public void setCardStatus(String cardStatus) {
            this.cardStatus = cardStatus;
        }

        public void setCardBankAccount(String cardBankAccount) {
            this.cardBankAccount = cardBankAccount;
        }

        public void setCardBankName(String cardBankName) {
            this.cardBankName = cardBankName;
        }

        public void setCardPhotoUrl(String cardPhotoUrl) {
            this.cardPhotoUrl = cardPhotoUrl;
        }

        public void setCardSource(String cardSource) {
            this.cardSource = cardSource;
        }

        public void setHolderName(String holderName) {
            this.holderName = holderName;
        }

        public void setHolderIdCard(String holderIdCard) {
            this.holderIdCard = holderIdCard;
        }

        public void setCardPassword(String cardPassword) {
            this.cardPassword = cardPassword;
        }

        public void setCardRemark(String cardRemark) {
            this.cardRemark = cardRemark;
        }

        /**
         * Stores the caller's collection itself. Later changes the caller makes to that collection
         * show up here until the object is parceled.
         */
        public void setCardLabels(Collection<String> collection) {
            this.cardLabels = collection;
        }

        public void setCardGrade(String cardGrade) {
            this.cardGrade = cardGrade;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setCardIssueDate(String cardIssueDate) {
            this.cardIssueDate = cardIssueDate;
        }

        public void setCardRegion(String cardRegion) {
            this.cardRegion = cardRegion;
        }

        public void setCardQrCode(String cardQrCode) {
            this.cardQrCode = cardQrCode;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCardSignature(String cardSignature) {
            this.cardSignature = cardSignature;
        }

        public void setCardExpireDate(String cardExpireDate) {
            this.cardExpireDate = cardExpireDate;
        }

        public void setCardHospital(String cardHospital) {
            this.cardHospital = cardHospital;
        }

        public void setHolderPhone(String holderPhone) {
            this.holderPhone = holderPhone;
        }

        public void setIssueOrg(String issueOrg) {
            this.issueOrg = issueOrg;
        }

        public void setCardAmount(Long cardAmount) {
            this.cardAmount = cardAmount;
        }

        public void setCardOpenId(String cardOpenId) {
            this.cardOpenId = cardOpenId;
        }

        public void setCardToken(String cardToken) {
            this.cardToken = cardToken;
        }

        public String getCardBankAccount() {
            return cardBankAccount;
        }

        public String getCardBankName() {
            return cardBankName;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getCardGrade() {
            return cardGrade;
        }

        public String getCardSignature() {
            return cardSignature;
        }

        public String getCardPassword() {
            return cardPassword;
        }

        public String getCardIssueDate() {
            return cardIssueDate;
        }

        public String getCardVersion() {
            return cardVersion;
        }

        public String getCardStatus() {
            return cardStatus;
        }

        public String getCardSource() {
            return cardSource;
        }

        public String getCardRemark() {
            return cardRemark;
        }

        public String getHolderName() {
            return holderName;
        }

        public String getHolderIdCard() {
            return holderIdCard;
        }

        public String getCardPhotoUrl() {
            return cardPhotoUrl;
        }

        public String getCardQrCode() {
            return cardQrCode;
        }

        public Collection<String> getCardLabels() {
            return cardLabels;
        }

        public String getCardExpireDate() {
            return cardExpireDate;
        }

        public String getCardHospital() {
            return cardHospital;
        }

        public String getHolderPhone() {
            return holderPhone;
        }

        public String getIssueOrg() {
            return issueOrg;
        }

        public String getCardRegion() {
            return cardRegion;
        }

        public Long getCardAmount() {
            return cardAmount;
        }

        public String getCardOpenId() {
            return cardOpenId;
        }

        public String getCardToken() {
            return cardToken;
        }

        public MedicalCardDTO() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Twenty-five fields are written here, and the Parcel constructor reads the same
            // twenty-five in the same order.
            dest.writeString(this.cardNo);
            dest.writeString(this.cardType);
            dest.writeString(this.cardStatus);
            dest.writeString(this.issueOrg);
            // writeValue tags the value with its type and handles null, so a missing amount is
            // restored as null. The matching read casts the result back to Long.
            dest.writeValue(this.cardAmount);
            dest.writeString(this.holderName);
            dest.writeString(this.holderIdCard);
            dest.writeString(this.holderPhone);
            dest.writeString(this.cardVersion);
            dest.writeString(this.cardIssueDate);
            dest.writeString(this.cardExpireDate);
            dest.writeString(this.cardBankName);
            dest.writeString(this.cardBankAccount);
            dest.writeString(this.cardHospital);
            dest.writeString(this.cardRemark);
            dest.writeString(this.cardPhotoUrl);
            dest.writeString(this.cardQrCode);
            dest.writeString(this.cardSignature);
            dest.writeString(this.cardPassword);
            dest.writeString(this.cardRegion);
            dest.writeString(this.cardGrade);
            dest.writeString(this.cardOpenId);
            dest.writeString(this.cardToken);
            dest.writeString(this.cardSource);
            // writeStringList needs a List, so a non-null collection is first copied into a new
            // ArrayList, while null is passed through and later read back as null. For example, a
            // set of two labels is written as a two-element list.
            dest.writeStringList(this.cardLabels == null ? null : new ArrayList<String>(this.cardLabels));
        }

        /**
         * Reads the fields in the order writeToParcel wrote them. The field initializer for
         * cardVersion runs before this body, and the read of cardVersion then replaces it.
         */
        protected MedicalCardDTO(Parcel in) {
            this.cardNo = in.readString();
            this.cardType = in.readString();
            this.cardStatus = in.readString();
            this.issueOrg = in.readString();
            // readValue returns Object, so the result is cast. The Long class loader is passed for
            // resolving the stored value.
            this.cardAmount = (Long) in.readValue(Long.class.getClassLoader());
            this.holderName = in.readString();
            this.holderIdCard = in.readString();
            this.holderPhone = in.readString();
            this.cardVersion = in.readString();
            this.cardIssueDate = in.readString();
            this.cardExpireDate = in.readString();
            this.cardBankName = in.readString();
            this.cardBankAccount = in.readString();
            this.cardHospital = in.readString();
            this.cardRemark = in.readString();
            this.cardPhotoUrl = in.readString();
            this.cardQrCode = in.readString();
            this.cardSignature = in.readString();
            this.cardPassword = in.readString();
            this.cardRegion = in.readString();
            this.cardGrade = in.readString();
            this.cardOpenId = in.readString();
            this.cardToken = in.readString();
            this.cardSource = in.readString();
            // createStringArrayList builds a new ArrayList, or returns null when a null list was
            // written.
            this.cardLabels = in.createStringArrayList();
        }

        /**
         * Used through readParcelable when a FamilyMember's Parcel constructor reads its medical
         * card.
         */
        public static final Creator<MedicalCardDTO> CREATOR = new Creator<MedicalCardDTO>() {
            @Override
            public MedicalCardDTO createFromParcel(Parcel source) {
                return new MedicalCardDTO(source);
            }

            @Override
            public MedicalCardDTO[] newArray(int size) {
                return new MedicalCardDTO[size];
            }
        };
    }

    /**
     * Address and household details of the family a member belongs to. As in the other classes,
     * the parcel order below differs from the field declaration order, and only the two paired
     * methods must agree.
     */
    public static class Family implements Parcelable {
        /**
         * A boxed Long like familyCreateTime, so both may be null and both are parceled with
         * writeValue.
         */
        private Long familyMemberCount;
        private String familyHeadName;
        private String familyUnit;
        private String familyDistrict;
        private String familyArea;
        private String familyCommunity;
        private String familyRemark;
        private String familyStreet;
        private Long familyCreateTime;
        private String familyHouseNo;
        private String familyBuilding;
        private String familyRoomNo;
        private String familyCity;
        private String familyCode;
        /**
         * Coordinates are kept as BigDecimal, which keeps the exact decimal digits. They cross a
         * Parcel through Java serialization.
         */
        private BigDecimal familyLatitude;
        private String familyAddress;
        private BigDecimal familyLongitude;

        public void setFamilyUnit(String familyUnit) {
            this.familyUnit = familyUnit;
        }

        public void setFamilyStreet(String familyStreet) {
            this.familyStreet = familyStreet;
        }

        public void setFamilyMemberCount(Long familyMemberCount) {
            this.familyMemberCount = familyMemberCount;
        }

        public void setFamilyRoomNo(String familyRoomNo) {
            this.familyRoomNo = familyRoomNo;
        }

        public void setFamilyRemark(String familyRemark) {
            this.familyRemark = familyRemark;
        }

        public void setFamilyHouseNo(String familyHouseNo) {
            this.familyHouseNo = familyHouseNo;
        }

        public void setFamilyCity(String familyCity) {
            this.familyCity = familyCity;
        }

        public void setFamilyHeadName(String familyHeadName) {
            this.familyHeadName = familyHeadName;
        }

        public void setFamilyLongitude(BigDecimal bigDecimal) {
            this.familyLongitude = bigDecimal;
        }

        public void setFamilyArea(String familyArea) {
            this.familyArea = familyArea;
        }

        public void setFamilyDistrict(String familyDistrict) {
            this.familyDistrict = familyDistrict;
        }

        public void setFamilyCreateTime(Long familyCreateTime) {
            this.familyCreateTime = familyCreateTime;
        }

        public void setFamilyBuilding(String familyBuilding) {
            this.familyBuilding = familyBuilding;
        }

        public void setFamilyAddress(String familyAddress) {
            this.familyAddress = familyAddress;
        }

        public void setFamilyLatitude(BigDecimal bigDecimal) {
            this.familyLatitude = bigDecimal;
        }

        public void setFamilyCode(String familyCode) {
            this.familyCode = familyCode;
        }

        public void setFamilyCommunity(String familyCommunity) {
            this.familyCommunity = familyCommunity;
        }

        public String getFamilyHouseNo() {
            return familyHouseNo;
        }

        public String getFamilyBuilding() {
            return familyBuilding;
        }

        public String getFamilyCity() {
            return familyCity;
        }

        public String getFamilyCode() {
            return familyCode;
        }

        public String getFamilyRoomNo() {
            return familyRoomNo;
        }

        public BigDecimal getFamilyLatitude() {
            return this.familyLatitude;
        }

        public Long getFamilyMemberCount() {
            return familyMemberCount;
        }

        public String getFamilyAddress() {
            return familyAddress;
        }

        public String getFamilyRemark() {
            return familyRemark;
        }

        public String getFamilyUnit() {
            return familyUnit;
        }

        public String getFamilyDistrict() {
            return familyDistrict;
        }

        public String getFamilyStreet() {
            return familyStreet;
        }

        public String getFamilyCommunity() {
            return familyCommunity;
        }

        public BigDecimal getFamilyLongitude() {
            return familyLongitude;
        }

        public String getFamilyArea() {
            return familyArea;
        }

        public Long getFamilyCreateTime() {
            return familyCreateTime;
        }

        public String getFamilyHeadName() {
            return familyHeadName;
        }

        public Family() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Seventeen values go out in this order: code, member count, address, create time,
            // head name, community, house number, building, unit, room number, area, street,
            // district, city, latitude, longitude, remark.
            dest.writeString(this.familyCode);
            dest.writeValue(this.familyMemberCount);
            dest.writeString(this.familyAddress);
            dest.writeValue(this.familyCreateTime);
            dest.writeString(this.familyHeadName);
            dest.writeString(this.familyCommunity);
            dest.writeString(this.familyHouseNo);
            dest.writeString(this.familyBuilding);
            dest.writeString(this.familyUnit);
            dest.writeString(this.familyRoomNo);
            dest.writeString(this.familyArea);
            dest.writeString(this.familyStreet);
            dest.writeString(this.familyDistrict);
            dest.writeString(this.familyCity);
            // Parcel has no BigDecimal call, so writeSerializable is used. It accepts null, which
            // readSerializable returns as null.
            dest.writeSerializable(this.familyLatitude);
            dest.writeSerializable(this.familyLongitude);
            dest.writeString(this.familyRemark);
        }

        /**
         * Mirrors writeToParcel value by value. If the two methods drift out of step, values land
         * in the wrong fields or a cast fails.
         */
        protected Family(Parcel in) {
            this.familyCode = in.readString();
            this.familyMemberCount = (Long) in.readValue(Long.class.getClassLoader());
            this.familyAddress = in.readString();
            this.familyCreateTime = (Long) in.readValue(Long.class.getClassLoader());
            this.familyHeadName = in.readString();
            this.familyCommunity = in.readString();
            this.familyHouseNo = in.readString();
            this.familyBuilding = in.readString();
            this.familyUnit = in.readString();
            this.familyRoomNo = in.readString();
            this.familyArea = in.readString();
            this.familyStreet = in.readString();
            this.familyDistrict = in.readString();
            this.familyCity = in.readString();
            // The cast is needed because readSerializable returns Serializable. The value written
            // at this position is a BigDecimal or null.
            this.familyLatitude = (BigDecimal) in.readSerializable();
            this.familyLongitude = (BigDecimal) in.readSerializable();
            this.familyRemark = in.readString();
        }

        /**
         * Used through readParcelable when a FamilyMember's Parcel constructor reads its family.
         */
        public static final Creator<Family> CREATOR = new Creator<Family>() {
            @Override
            public Family createFromParcel(Parcel source) {
                return new Family(source);
            }

            @Override
            public Family[] newArray(int size) {
                return new Family[size];
            }
        };
    }
}
