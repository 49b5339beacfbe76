package com.newland.mtype;

/**
 * Battery of a terminal: charge level in percent, voltage in millivolts and the charging status
 * code the terminal reports (0 on battery, 1 charging, 2 full).
 */
public class BatteryInfo {
    private final int level;
    private final int voltage;
    private final int status;

    public BatteryInfo(int level, int voltage, int status) {
        this.level = level;
        this.voltage = voltage;
        this.status = status;
    }

    public int getLevel() {
        return level;
    }

    public int getVoltage() {
        return voltage;
    }

    public int getStatus() {
        return status;
    }
}
