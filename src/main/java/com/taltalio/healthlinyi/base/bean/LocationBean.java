package com.taltalio.healthlinyi.base.bean;

/**
 * The last location fix, saved by MainActivity (AppPrefs "address_location_bean", written with
 * fastjson through the getters, read back with Gson through the fields, hence the same names).
 */
public class LocationBean {

    private String lng;
    private String lat;

    public LocationBean(String longitude, String latitude) {
        this.lng = longitude;
        this.lat = latitude;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }
}
