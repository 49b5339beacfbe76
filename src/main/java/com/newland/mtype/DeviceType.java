package com.newland.mtype;

/**
 * The terminal models the SDK tells apart; any other model is UNKNOWN.
 */
public enum DeviceType {
    IM81,
    UNKNOWN;

    /**
     * The type of the model name a terminal reports, e.g. "IM81".
     */
    public static DeviceType valueOfModel(String model) {
        for (DeviceType type : values()) {
            if (type.name().equals(model)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
