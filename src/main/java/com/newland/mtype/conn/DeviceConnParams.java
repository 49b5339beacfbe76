package com.newland.mtype.conn;

/**
 * Where the terminal is: the kind of link and its address (Bluetooth MAC, serial or driver device
 * path, ...).
 */
public class DeviceConnParams {
    private final DeviceConnType connType;
    private final String address;

    public DeviceConnParams(DeviceConnType connType, String address) {
        this.connType = connType;
        this.address = address;
    }

    public DeviceConnType getConnType() {
        return connType;
    }

    public String getAddress() {
        return address;
    }
}
