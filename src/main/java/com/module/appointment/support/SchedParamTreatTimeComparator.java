/*
 * Orders schedule params by treatTime parsed as an int, smallest first, so "3" comes before "5";
 * this is the reverse of the detail comparator.
 */
package com.module.appointment.support;

import com.module.appointment.entity.SchedulesEntity;

import java.util.Comparator;

public class SchedParamTreatTimeComparator implements Comparator<SchedulesEntity.Param> {
    @Override
    public int compare(SchedulesEntity.Param param1, SchedulesEntity.Param param2) {
        // A null, blank or non-numeric time, or a null param, makes the pair compare as equal.
        try {
            int time1 = Integer.parseInt(param1.getTreatTime());
            int time2 = Integer.parseInt(param2.getTreatTime());
            if (time1 > time2) {
                return 1;
            } else if (time1 < time2) {
                return -1;
            } else {
                return 0;
            }
        }catch (Exception e){
            //ignore
            return 0;
        }
    }
}
