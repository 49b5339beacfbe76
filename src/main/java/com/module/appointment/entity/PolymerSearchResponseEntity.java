/*
 * Holds the result of one combined search. The result has three department lists, a doctor list
 * and a FAQ list, carried as the payload of a BaseEntity. DoctorInfo, DeptInfo and FaqInfo are
 * Parcelable. Each one can also return some of its text as a SpannableStringBuilder, which is
 * built from the plain field the first time it is asked for and then cached. The Parcel read and
 * write order is fixed per class and covers only the plain fields, so the cached spans never cross
 * a Parcel. DoctorInfo also turns a numeric treatment-type code into a display label.
 */
package com.module.appointment.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import com.ylz.ehui.http.base.BaseEntity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import java.util.List;

/**
 * The payload is a single Param object that groups the result lists of each category.
 */
public class PolymerSearchResponseEntity extends BaseEntity<PolymerSearchResponseEntity.Param>{

    /**
     * Holds no list by default. Each getter returns null for any list that was never set, so
     * callers must check before iterating.
     */
    public static class Param {

        private List<DeptInfo> dept1List;
        private List<DeptInfo> dept2List;
        private List<DeptInfo> dept3List;
        private List<DoctorInfo> doctList;
        private List<FaqInfo> faqList;

        public List<DeptInfo> getDept1List() {
            return dept1List;
        }

        public List<DeptInfo> getDept2List() {
            return dept2List;
        }

        public List<DeptInfo> getDept3List() {
            return dept3List;
        }

        public List<DoctorInfo> getDoctList() {
            return doctList;
        }

        public List<FaqInfo> getFaqList() {
            return faqList;
        }

        public void setDept1List(List<DeptInfo> dept1List) {
            this.dept1List = dept1List;
        }

        public void setDept2List(List<DeptInfo> dept2List) {
            this.dept2List = dept2List;
        }

        public void setDept3List(List<DeptInfo> dept3List) {
            this.dept3List = dept3List;
        }

        public void setDoctList(List<DoctorInfo> doctList) {
            this.doctList = doctList;
        }

        public void setFaqList(List<FaqInfo> faqList) {
            this.faqList = faqList;
        }
    }

    /**
     * One doctor found by the search. The plain fields are Parcelable, while the three span fields
     * exist only in memory.
     */
    public static class DoctorInfo implements Parcelable {

        private String birthday;
        private long departId;
        private String doctorDesc;
        private String doctorName;
        private String doctorNo;
        private long id;
        private long medicalId;
        private String professionalTitle;
        private String sex;
        private String updateTime;
        private String departName;
        private String specialty;
        private String treatType;
        private String hospName;
        private String imgUrl;
        private String departNo;

        /**
         * These three span fields are caches built on demand from departName, specialty and
         * doctorName. They are not written to a Parcel.
         */
        private SpannableStringBuilder departName2Span;
        private SpannableStringBuilder specialty2Span;
        private SpannableStringBuilder doctorName2Span;

        public String getBirthday() {
            return birthday;
        }

        public long getDepartId() {
            return departId;
        }

        public String getDepartName() {
            return departName;
        }

        public SpannableStringBuilder getDepartName2Span() {
            // Builds the span from departName only when none is cached. After that the cached
            // object is returned even if setDepartName later changes the name. Call
            // setDepartName2Span(null) to force a rebuild.
            if (null == departName2Span) departName2Span = new SpannableStringBuilder(departName);
            return departName2Span;
        }

        public String getDepartNo() {
            return departNo;
        }

        public String getDoctorDesc() {
            return doctorDesc;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public SpannableStringBuilder getDoctorName2Span() {
            // Like the department span, the first call fixes the span to the doctorName value at
            // that moment. Later setDoctorName calls leave it unchanged until the cache is
            // replaced or cleared.
            if (null == doctorName2Span) doctorName2Span = new SpannableStringBuilder(doctorName);
            return doctorName2Span;
        }

        public String getDoctorNo() {
            return doctorNo;
        }

        public String getHospName() {
            return hospName;
        }

        public long getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public long getMedicalId() {
            return medicalId;
        }

        public String getProfessionalTitle() {
            return professionalTitle;
        }

        public String getSex() {
            return sex;
        }

        public String getSpecialty() {
            return specialty;
        }

        public SpannableStringBuilder getSpecialty2Span() {
            // Cached after the first call, so a later setSpecialty does not show up in the
            // returned span until specialty2Span is reset.
            if (null == specialty2Span) specialty2Span = new SpannableStringBuilder(specialty);
            return specialty2Span;
        }

        /**
         * 0:普通科室
         * 1:专家
         * 2:特需
         * 3:远程门诊
         * 4:专病专家
         * 5:专病
         * 6:整合门诊
         * 7:膏方
         */
        public String getTreatType() {

            // Returns a display label rather than the raw code. When StringUtils2.isEmpty reports
            // the code as empty, the result is the same label as code 8.
            if (StringUtils2.isEmpty(treatType)) return "普通医生";

            if ("0".equals(treatType)) return "普通科室";
            if ("1".equals(treatType)) return "专家";
            if ("2".equals(treatType)) return "特需";
            if ("3".equals(treatType)) return "远程门诊";
            if ("4".equals(treatType)) return "专病专家";
            if ("5".equals(treatType)) return "专病";
            if ("6".equals(treatType)) return "整合门诊";
            if ("7".equals(treatType)) return "膏方";
            // Code 8 is handled here as well, though the Javadoc above stops at 7. Any other
            // value, such as "9", is returned unchanged as its own raw text.
            if ("8".equals(treatType)) return "普通医生";
            return treatType;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setDepartId(long departId) {
            this.departId = departId;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public void setDepartName2Span(SpannableStringBuilder departName2Span) {
            this.departName2Span = departName2Span;
        }

        public void setDepartNo(String departNo) {
            this.departNo = departNo;
        }

        public void setDoctorDesc(String doctorDesc) {
            this.doctorDesc = doctorDesc;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public void setDoctorName2Span(SpannableStringBuilder doctorName2Span) {
            this.doctorName2Span = doctorName2Span;
        }

        public void setDoctorNo(String doctorNo) {
            this.doctorNo = doctorNo;
        }

        public void setHospName(String hospName) {
            this.hospName = hospName;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setMedicalId(long medicalId) {
            this.medicalId = medicalId;
        }

        public void setProfessionalTitle(String professionalTitle) {
            this.professionalTitle = professionalTitle;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSpecialty(String specialty) {
            this.specialty = specialty;
        }

        public void setSpecialty2Span(SpannableStringBuilder specialty2Span) {
            this.specialty2Span = specialty2Span;
        }

        /**
         * Stores the raw code, which getTreatType maps to a label. writeToParcel sends the raw
         * field, not the label.
         */
        public void setTreatType(String treatType) {
            this.treatType = treatType;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        //Parcelable implement
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.birthday);
            dest.writeLong(this.departId);
            dest.writeString(this.doctorDesc);
            dest.writeString(this.doctorName);
            dest.writeString(this.doctorNo);
            dest.writeLong(this.id);
            dest.writeLong(this.medicalId);
            dest.writeString(this.professionalTitle);
            dest.writeString(this.sex);
            dest.writeString(this.updateTime);
            dest.writeString(this.departName);
            dest.writeString(this.specialty);
            dest.writeString(this.treatType);
            dest.writeString(this.hospName);
            dest.writeString(this.imgUrl);
            dest.writeString(this.departNo);
        }

        /**
         * Reads the fields back in the same order writeToParcel wrote them. The span caches start
         * as null and are rebuilt from the restored text when first requested.
         */
        protected DoctorInfo(Parcel in) {
            this.birthday = in.readString();
            this.departId = in.readLong();
            this.doctorDesc = in.readString();
            this.doctorName = in.readString();
            this.doctorNo = in.readString();
            this.id = in.readLong();
            this.medicalId = in.readLong();
            this.professionalTitle = in.readString();
            this.sex = in.readString();
            this.updateTime = in.readString();
            this.departName = in.readString();
            this.specialty = in.readString();
            this.treatType = in.readString();
            this.hospName = in.readString();
            this.imgUrl = in.readString();
            this.departNo = in.readString();
        }

        public static final Parcelable.Creator<DoctorInfo> CREATOR = new Parcelable.Creator<DoctorInfo>() {
            @Override
            public DoctorInfo createFromParcel(Parcel source) {
                return new DoctorInfo(source);
            }

            @Override
            public DoctorInfo[] newArray(int size) {
                return new DoctorInfo[size];
            }
        };
    }

    /**
     * One department found by the search. It is used by the three department lists of Param.
     */
    public static class DeptInfo implements Parcelable {

        private String departName;
        private String departNo;
        private String deptIcon;
        /**
         * Stored as an int, while getId returns it as text. An id that was never set reads back as
         * "0".
         */
        private int id;
        private String fullName;
        private String merchId;


        private SpannableStringBuilder departName2Span;

        public String getDepartName() {
            return departName;
        }

        /**
         * Built from departName on the first call and cached after that, so a later setDepartName
         * does not refresh the returned span.
         */
        public SpannableStringBuilder getDepartName2Span() {
            if (null == departName2Span) {

                departName2Span = new SpannableStringBuilder(departName);
            }
            return departName2Span;
        }

        public String getDepartNo() {
            return departNo;
        }

        public String getDeptIcon() {
            return deptIcon;
        }

        public String getFullName() {
            return fullName;
        }

        /**
         * Converts the int to a String on each call. For example, id 42 gives "42", and the
         * default 0 gives "0".
         */
        public String getId() {
            return String.valueOf(id);
        }

        public String getMerchId() {
            return merchId;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public void setDepartName2Span(SpannableStringBuilder departName2Span) {
            this.departName2Span = departName2Span;
        }

        public void setDepartNo(String departNo) {
            this.departNo = departNo;
        }

        public void setDeptIcon(String deptIcon) {
            this.deptIcon = deptIcon;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMerchId(String merchId) {
            this.merchId = merchId;
        }

        //Parcelable implement
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.departName);
            dest.writeString(this.departNo);
            dest.writeString(this.deptIcon);
            dest.writeInt(this.id);
            dest.writeString(this.fullName);
            dest.writeString(this.merchId);
        }

        protected DeptInfo(Parcel in) {
            this.departName = in.readString();
            this.departNo = in.readString();
            this.deptIcon = in.readString();
            this.id = in.readInt();
            this.fullName = in.readString();
            this.merchId = in.readString();
        }

        public static final Parcelable.Creator<DeptInfo> CREATOR = new Parcelable.Creator<DeptInfo>() {
            @Override
            public DeptInfo createFromParcel(Parcel source) {
                return new DeptInfo(source);
            }

            @Override
            public DeptInfo[] newArray(int size) {
                return new DeptInfo[size];
            }
        };
    }

    /**
     * One FAQ entry found by the search. Only question has a span form.
     */
    public static class FaqInfo implements Parcelable {

        private String answer;
        private String cateId;
        private String detailStatus;
        private String id;
        private String question;

        private SpannableStringBuilder question2Span;

        public String getAnswer() {
            return answer;
        }

        public String getCateId() {
            return cateId;
        }

        public String getDetailStatus() {
            return detailStatus;
        }

        public String getId() {
            return id;
        }

        public String getQuestion() {
            return question;
        }

        /**
         * Wraps question the first time it is called. Later setQuestion calls do not change the
         * cached span unless setQuestion2Span replaces it.
         */
        public SpannableStringBuilder getQuestion2Span() {
            if (null == question2Span) question2Span = new SpannableStringBuilder(question);
            return question2Span;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setCateId(String cateId) {
            this.cateId = cateId;
        }

        public void setDetailStatus(String detailStatus) {
            this.detailStatus = detailStatus;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setQuestion2Span(SpannableStringBuilder question2Span) {
            this.question2Span = question2Span;
        }

        //Parcelable implement
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.answer);
            dest.writeString(this.cateId);
            dest.writeString(this.detailStatus);
            dest.writeString(this.id);
            dest.writeString(this.question);
        }

        protected FaqInfo(Parcel in) {
            this.answer = in.readString();
            this.cateId = in.readString();
            this.detailStatus = in.readString();
            this.id = in.readString();
            this.question = in.readString();
        }

        public static final Parcelable.Creator<FaqInfo> CREATOR = new Parcelable.Creator<FaqInfo>() {
            @Override
            public FaqInfo createFromParcel(Parcel source) {
                return new FaqInfo(source);
            }

            @Override
            public FaqInfo[] newArray(int size) {
                return new FaqInfo[size];
            }
        };
    }
}
