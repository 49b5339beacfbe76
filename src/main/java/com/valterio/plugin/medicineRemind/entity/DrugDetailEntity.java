/*
 * Models a drug-plan detail response as a two-level tree. PlanDetailGroup is a plan with its list
 * of PlanDetailChild settings, and each child holds one medicine's dose, times and schedule, with
 * TimeTable entries for each time. Both levels extend DrugPlanBaseEntity and report TYPE_GROUP or
 * TYPE_CHILD, so one list can hold groups and children together. A child can point back to its
 * group and be flagged as the last item. Some getters replace missing values with empty ones and
 * store them, so reading can change the object.
 */
package com.valterio.plugin.medicineRemind.entity;

import com.ylz.ehui.http.base.BaseEntity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The type argument makes PlanDetailGroup the payload type of this response.
 */
public class DrugDetailEntity extends BaseEntity<DrugDetailEntity.PlanDetailGroup> {

    /**
     * One medicine setting inside a plan, reported as TYPE_CHILD.
     */
    public static class PlanDetailChild extends DrugPlanBaseEntity {

        private int cycles;
        private String fileUrl;
        private String ringFlag;
        private String startDate;
        private String planId;
        private String id;
        private int times;
        private String status;
        private String time;
        private String medicineName;
        private String fileId;
        private String userId;
        private String dosage;
        private String remark;
        /**
         * Stored by reference in setFinishedTimes, with no copy, unlike timetables.
         */
        private List<String> finishedTimes;
        /**
         * Back-reference to the owning plan. It is set only through setGroup and is not filled
         * from the group's child list by this class.
         */
        private PlanDetailGroup group;
        private List<TimeTable> timetables;
        /**
         * Set by callers through setLastItem; nothing in this class computes it.
         */
        private boolean isLastItem;

        public int getCycles() {
            return cycles;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getRingFlag() {
            return ringFlag;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getPlanId() {
            return planId;
        }

        public String getId() {
            return id;
        }

        public int getTimes() {
            return times;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public String getMedicineName() {
            return medicineName;
        }

        public String getFileId() {
            return fileId;
        }

        public String getUserId() {
            return userId;
        }

        public String getDosage() {
            return dosage;
        }

        public String getRemark() {
            // A null or empty remark is replaced by "" and stored, so the result is never null and
            // callers can display it without a check.
            if(StringUtils2.isEmpty(remark)){
                remark = "";
            }
            return remark;
        }

        public List<TimeTable> getTimetables() {
            return timetables;
        }

        public void setCycles(int cycles) {
            this.cycles = cycles;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setRingFlag(String ringFlag) {
            this.ringFlag = ringFlag;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setMedicineName(String medicineName) {
            this.medicineName = medicineName;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setDosage(String dosage) {
            this.dosage = dosage;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * If a list is already held, it is cleared and refilled in place, so other holders of that
         * list see the new entries. In that case, a null argument throws NullPointerException.
         * The entries are copied before clearing, so passing the list returned by getTimetables
         * keeps them. On the first call, a copy of the caller's list is stored.
         */
        public void setTimetables(List<TimeTable> timetables) {
            if(this.timetables != null){
                List<TimeTable> copy = new ArrayList<>(timetables);
                this.timetables.clear();
                this.timetables.addAll(copy);
            }else{
                this.timetables = timetables == null ? null : new ArrayList<>(timetables);
            }
        }

        public List<String> getFinishedTimes() {
            return finishedTimes;
        }

        public void setFinishedTimes(List<String> finishedTimes) {
            this.finishedTimes = finishedTimes;
        }

        public boolean isLastItem() {
            return isLastItem;
        }

        public void setLastItem(boolean lastItem) {
            isLastItem = lastItem;
        }

        public PlanDetailGroup getGroup() {
            return group;
        }

        public void setGroup(PlanDetailGroup group) {
            this.group = group;
        }

        @Override
        public int getItemType() {
            // Fixed at TYPE_CHILD so a mixed list can tell children from groups.
            return TYPE_CHILD;
        }
    }

    /**
     * A plan: its dates, cycles, ring flag and status, plus its child settings.
     */
    public static class PlanDetailGroup extends DrugPlanBaseEntity {

        private String endDate;
        private int cycles;
        private String ringFlag;
        private String startDate;
        private String id;
        private String name;
        private String status;
        private String userId;
        /**
         * Read through getChilds, which replaces null with an empty list.
         */
        private List<PlanDetailChild> settingDTOs;

        public String getEndDate() {
            return endDate;
        }

        public int getCycles() {
            return cycles;
        }

        public String getRingFlag() {
            return ringFlag;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getId() {
            // Same handling as getRemark: a null or empty id becomes "" and is stored, so callers
            // always get a non-null string.
            if(StringUtils2.isEmpty(id)){
                id = "";
            }
            return id;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getUserId() {
            return userId;
        }

        @Override
        public int getItemType() {
            return TYPE_GROUP;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setCycles(int cycles) {
            this.cycles = cycles;
        }

        public void setRingFlag(String ringFlag) {
            this.ringFlag = ringFlag;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Creates and stores an empty list when none is held, so additions to the returned list
         * stay in the group. A list passed to setSettingDTOs is kept by reference, not copied.
         */
        public List<PlanDetailChild> getChilds() {
            if(settingDTOs == null){
                settingDTOs = new ArrayList<>();
            }
            return settingDTOs;
        }

        public void setSettingDTOs(List<PlanDetailChild> settingDTOs) {
            this.settingDTOs = settingDTOs;
        }
    }

    /**
     * One scheduled dose time. Its status starts null and changes only through setStatus.
     */
    public static class TimeTable implements Serializable {

        private String status;
        private String time;

        public TimeTable(String time) {
            this.time = time;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
