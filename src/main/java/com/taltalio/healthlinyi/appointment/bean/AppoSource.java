/*
 * Holds one bookable time slot as plain string fields, each written through its setter. Being
 * Serializable, a slot or a list of slots can be handed from one screen to the next.
 */
package com.taltalio.healthlinyi.appointment.bean;

import java.io.Serializable;

/**
 * One bookable slot (portal.app.getSourceList): time "HH:mm", sequence the queue number,
 * schedPeriod the half-day it belongs to, treatTime / date the day (yyyyMMdd).
 */
public class AppoSource implements Serializable {

    private String id;
    private String time;
    private String date;
    /**
     * The queue number is text, so ordering by it needs parsing first: as strings, "10" sorts
     * before "9".
     */
    private String sequence;
    private String schedPeriod;
    private String treatTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getSchedPeriod() {
        return schedPeriod;
    }

    public void setSchedPeriod(String schedPeriod) {
        this.schedPeriod = schedPeriod;
    }

    public String getTreatTime() {
        return treatTime;
    }

    public void setTreatTime(String treatTime) {
        this.treatTime = treatTime;
    }
}
