package com.taltalio.healthlinyi.appointment.bean;

import java.io.Serializable;

/**
 * One appointment of the user (portal.app.getOrderList). status "1" = booked and still
 * cancellable; treatTime starts with the day (yyyyMMdd), sourceTime is the slot ("09:00-09:30");
 * orderUserId is the card that booked it, name/cardNo the patient.
 */
public class AppoOrder implements Serializable {

    private String id;
    private String status;
    private String merchId;
    private String orderUserId;
    private String hospName;
    private String doctorName;
    private String departName;
    private String treatTime;
    private String sourceTime;
    private String sequence;
    private String name;
    private String cardNo;
    private String phone;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getMerchId() {
        return merchId;
    }

    public String getOrderUserId() {
        return orderUserId;
    }

    public String getHospName() {
        return hospName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDepartName() {
        return departName;
    }

    public String getTreatTime() {
        return treatTime;
    }

    public String getSourceTime() {
        return sourceTime;
    }

    public String getSequence() {
        return sequence;
    }

    public String getName() {
        return name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getPhone() {
        return phone;
    }
}
