package com.newland.mtype.module.common.pin;

/**
 * How the terminal's working keys are managed: master/session keys, DUKPT or a fixed key.
 */
public enum KeyManageType {
    MKSK, DUKPT, FIXED
}
