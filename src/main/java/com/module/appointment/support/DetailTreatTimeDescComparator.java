/*
 * Orders details by treatTime parsed as an int, largest first, so "5" sorts before "3".
 */
package com.module.appointment.support;

import com.module.appointment.entity.AppointmentSummaryEntity;

import java.util.Comparator;

public class DetailTreatTimeDescComparator implements Comparator<AppointmentSummaryEntity.Detail> {
    @Override
    public int compare(AppointmentSummaryEntity.Detail param1, AppointmentSummaryEntity.Detail param2) {
        // Any failure, such as a null, blank or non-numeric treatTime or a null detail, makes the
        // pair compare as equal.
        try {
            int time1 = Integer.parseInt(param1.getTreatTime());
            int time2 = Integer.parseInt(param2.getTreatTime());
            if (time1 > time2) {
                return -1;
            } else if (time1 < time2) {
                return 1;
            } else {
                return 0;
            }
        }catch (Exception e){
            //ignore
            return 0;
        }
    }
}
