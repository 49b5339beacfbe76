package com.valterio.plugin.familyDoctor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ylz.ehui.http.base.BaseEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Response envelope whose payload is a list of family members. The nested types are Parcelable so
 * they can travel in an Intent or Bundle. Each Parcel constructor must read fields in the exact
 * order its writeToParcel writes them.
 */
public class FamilyMembersEntity extends BaseEntity<List<FamilyMembersEntity.FamilyMember>> {


    /**
     * One member: relation, medical card and family, plus an id and a primary flag. Any nested
     * object may be null and comes back as null after a parcel round trip.
     */
    public static class FamilyMember implements Parcelable {

        private FamilyRelation relation;
        /**
         * False unless set.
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
         * Public no-arg constructor for JSON mapping and manual building; CREATOR uses the Parcel
         * constructor instead.
         */
        public FamilyMember() {
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the bitmask is 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel order here is primary, family, medicalCard, memberId, relation, not the field
            // declaration order. The boolean goes out as one byte, 1 for true and 0 for false.
            dest.writeByte(this.primary ? (byte) 1 : (byte) 0);
            // writeParcelable records the class name before the object. A null writes a marker
            // that readParcelable turns back into null.
            dest.writeParcelable(this.family, flags);
            dest.writeParcelable(this.medicalCard, flags);
            dest.writeString(this.memberId);
            dest.writeParcelable(this.relation, flags);
        }

        /**
         * Reads in the same order as writeToParcel. Swapping two reads shifts every later field.
         */
        protected FamilyMember(Parcel in) {
            // Any nonzero byte reads back as true.
            this.primary = in.readByte() != 0;
            // Each nested type's own class loader is passed so the unmarshaller can find its
            // class.
            this.family = in.readParcelable(Family.class.getClassLoader());
            this.medicalCard = in.readParcelable(MedicalCardDTO.class.getClassLoader());
            this.memberId = in.readString();
            this.relation = in.readParcelable(FamilyRelation.class.getClassLoader());
        }

        /**
         * Android looks up this public static CREATOR field to rebuild a FamilyMember from a
         * parcel.
         */
        public static final Creator<FamilyMember> CREATOR = new Creator<FamilyMember>() {
            @Override
            public FamilyMember createFromParcel(Parcel source) {
                return new FamilyMember(source);
            }

            @Override
            public FamilyMember[] newArray(int size) {
                // New arrays hold nulls until the caller fills them.
                return new FamilyMember[size];
            }
        };
    }

    /**
     * All eight fields are strings and are parceled in declaration order.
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

        public void setRelationNote(String str) {
            this.relationNote = str;
        }

        public void setRelationName(String str) {
            this.relationName = str;
        }

        public void setRelationCode(String str) {
            this.relationCode = str;
        }

        public void setRelationId(String str) {
            this.relationId = str;
        }

        public void setMemberPhone(String str) {
            this.memberPhone = str;
        }

        public void setRelationLabel(String str) {
            this.relationLabel = str;
        }

        public void setRelationType(String str) {
            this.relationType = str;
        }

        public void setMemberName(String str) {
            this.memberName = str;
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
            // writeString accepts null and readString returns it as null, so unset fields survive
            // the round trip.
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
         * Must match writeToParcel field for field. A new field goes into both methods at the same
         * position.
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
         * readParcelable in FamilyMember rebuilds the relation through this.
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
     * Medical card details. cardAmount is a nullable Long, so it goes through writeValue and
     * readValue rather than writeLong, which cannot hold null.
     */
    public static class MedicalCardDTO implements Parcelable {
        private String cardNo;
        private String cardType;
        private String cardStatus;
        private String issueOrg;
        private Long cardAmount;
        private String holderName;
        private String holderIdCard;
        private String holderPhone;
        /**
         * Objects made with the no-arg constructor start at "1". The Parcel constructor overwrites
         * it with the written value, null included.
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
        private Collection<String> cardLabels;

        /**
         * Returns the same instance as CREATOR.
         */
        public static Parcelable.Creator<MedicalCardDTO> getCreator() {
            return CREATOR;
        }

        public void setCardVersion(String str) {
            this.cardVersion = str;
        }

        public void setCardStatus(String str) {
            this.cardStatus = str;
        }

        public void setCardBankAccount(String str) {
            this.cardBankAccount = str;
        }

        public void setCardBankName(String str) {
            this.cardBankName = str;
        }

        public void setCardPhotoUrl(String str) {
            this.cardPhotoUrl = str;
        }

        public void setCardSource(String str) {
            this.cardSource = str;
        }

        public void setHolderName(String str) {
            this.holderName = str;
        }

        public void setHolderIdCard(String str) {
            this.holderIdCard = str;
        }

        public void setCardPassword(String str) {
            this.cardPassword = str;
        }

        public void setCardRemark(String str) {
            this.cardRemark = str;
        }

        public void setCardLabels(Collection<String> collection) {
            this.cardLabels = collection;
        }

        public void setCardGrade(String str) {
            this.cardGrade = str;
        }

        public void setCardType(String str) {
            this.cardType = str;
        }

        public void setCardIssueDate(String str) {
            this.cardIssueDate = str;
        }

        public void setCardRegion(String str) {
            this.cardRegion = str;
        }

        public void setCardQrCode(String str) {
            this.cardQrCode = str;
        }

        public void setCardNo(String str) {
            this.cardNo = str;
        }

        public void setCardSignature(String str) {
            this.cardSignature = str;
        }

        public void setCardExpireDate(String str) {
            this.cardExpireDate = str;
        }

        public void setCardHospital(String str) {
            this.cardHospital = str;
        }

        public void setHolderPhone(String str) {
            this.holderPhone = str;
        }

        public void setIssueOrg(String str) {
            this.issueOrg = str;
        }

        public void setCardAmount(Long l) {
            this.cardAmount = l;
        }

        public void setCardOpenId(String str) {
            this.cardOpenId = str;
        }

        public void setCardToken(String str) {
            this.cardToken = str;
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
            // writeValue stores a type tag ahead of the value, so both null and a Long round-trip.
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
            dest.writeStringList(this.cardLabels == null ? null : new ArrayList<String>(this.cardLabels));
        }

        protected MedicalCardDTO(Parcel in) {
            this.cardNo = in.readString();
            this.cardType = in.readString();
            this.cardStatus = in.readString();
            this.issueOrg = in.readString();
            // readValue returns Object. The cast holds because only a Long or null is written in
            // this slot.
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
            this.cardLabels = in.createStringArrayList();
        }

        /**
         * readParcelable in FamilyMember rebuilds the card through this.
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
     * Household address and location. The parcel order starts with familyCode and differs from the
     * declaration order, so follow writeToParcel, not the field list, when editing.
     */
    public static class Family implements Parcelable {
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
        private BigDecimal familyLatitude;
        private String familyAddress;
        private BigDecimal familyLongitude;

        public void setFamilyUnit(String str) {
            this.familyUnit = str;
        }

        public void setFamilyStreet(String str) {
            this.familyStreet = str;
        }

        public void setFamilyMemberCount(Long l) {
            this.familyMemberCount = l;
        }

        public void setFamilyRoomNo(String str) {
            this.familyRoomNo = str;
        }

        public void setFamilyRemark(String str) {
            this.familyRemark = str;
        }

        public void setFamilyHouseNo(String str) {
            this.familyHouseNo = str;
        }

        public void setFamilyCity(String str) {
            this.familyCity = str;
        }

        public void setFamilyHeadName(String str) {
            this.familyHeadName = str;
        }

        public void setFamilyLongitude(BigDecimal bigDecimal) {
            this.familyLongitude = bigDecimal;
        }

        public void setFamilyArea(String str) {
            this.familyArea = str;
        }

        public void setFamilyDistrict(String str) {
            this.familyDistrict = str;
        }

        public void setFamilyCreateTime(Long l) {
            this.familyCreateTime = l;
        }

        public void setFamilyBuilding(String str) {
            this.familyBuilding = str;
        }

        public void setFamilyAddress(String str) {
            this.familyAddress = str;
        }

        public void setFamilyLatitude(BigDecimal bigDecimal) {
            this.familyLatitude = bigDecimal;
        }

        public void setFamilyCode(String str) {
            this.familyCode = str;
        }

        public void setFamilyCommunity(String str) {
            this.familyCommunity = str;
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
            dest.writeString(this.familyCode);
            // Nullable Long fields use writeValue so null survives.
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
            // Parcel has no BigDecimal method, so the coordinates go out as Serializable. A null
            // is written as a marker and read back as null.
            dest.writeSerializable(this.familyLatitude);
            dest.writeSerializable(this.familyLongitude);
            dest.writeString(this.familyRemark);
        }

        /**
         * Reads in writeToParcel's order; the two BigDecimal reads come after familyCity and
         * before familyRemark.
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
            // readSerializable returns Serializable. Only a BigDecimal or null is written in this
            // slot.
            this.familyLatitude = (BigDecimal) in.readSerializable();
            this.familyLongitude = (BigDecimal) in.readSerializable();
            this.familyRemark = in.readString();
        }

        /**
         * readParcelable in FamilyMember rebuilds the family through this.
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
