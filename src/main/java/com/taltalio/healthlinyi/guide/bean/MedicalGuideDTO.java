/*
 * Carries one hospital's record from the server reply to the screens. Each field has a plain
 * getter and setter; none of them checks or converts a value. Being Serializable, the whole record
 * can be passed between screens. A caller must choose between id and merchId, depending on which
 * service its request goes to.
 */
package com.taltalio.healthlinyi.guide.bean;

import java.io.Serializable;

/**
 * One hospital (medical institution) as the server lists it: app.findMedicalGuideApp,
 * basis.app.listAppMedicalV2, basis.app.localMedicalGuide. id is the guide id the hospital pages ask
 * with ("medicalId"); merchId is the merchant code the record, bill and report services ask with.
 * Coordinates come as strings. distance is filled in on the phone (metres), showDistance comes
 * from the server as a display text.
 */
public class MedicalGuideDTO implements Serializable {

    /**
     * A boxed Long, so an id absent from the reply stays null. Unboxing it into a long, for a long
     * parameter, would then throw a NullPointerException.
     */
    private Long id;
    /**
     * A string code, unrelated to the numeric id above; the two are never interchangeable.
     */
    private String merchId;
    private String merchName;
    private String fullName;
    private String hospLevel;
    private String address;
    private String tel;
    /**
     * Coordinates are strings, so computing a distance first needs Double.parseDouble. Empty or
     * non-numeric text makes that throw NumberFormatException.
     */
    private String longitude;
    private String latitude;
    private String medicalIcon;
    private String medicalPhoto;
    /**
     * Shown as sent by the server. It is independent of distance, so the two can disagree.
     */
    private String showDistance;
    private String zoneCode;
    private String busRoute;
    private String planeGraph;
    /**
     * A primitive with a default of 0.0 until setDistance runs. An unmeasured hospital therefore
     * reads as 0 metres and would come first in an ascending sort.
     */
    private double distance;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMerchId() {
        return merchId;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }

    public String getMerchName() {
        return merchName;
    }

    public void setMerchName(String merchName) {
        this.merchName = merchName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getHospLevel() {
        return hospLevel;
    }

    public void setHospLevel(String hospLevel) {
        this.hospLevel = hospLevel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getMedicalIcon() {
        return medicalIcon;
    }

    public void setMedicalIcon(String medicalIcon) {
        this.medicalIcon = medicalIcon;
    }

    public String getMedicalPhoto() {
        return medicalPhoto;
    }

    public void setMedicalPhoto(String medicalPhoto) {
        this.medicalPhoto = medicalPhoto;
    }

    public String getShowDistance() {
        return showDistance;
    }

    public void setShowDistance(String showDistance) {
        this.showDistance = showDistance;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    public String getBusRoute() {
        return busRoute;
    }

    public void setBusRoute(String busRoute) {
        this.busRoute = busRoute;
    }

    public String getPlaneGraph() {
        return planeGraph;
    }

    public void setPlaneGraph(String planeGraph) {
        this.planeGraph = planeGraph;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * Takes metres: 1.5 km is stored as 1500.0.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }
}
