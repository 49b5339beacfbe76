package com.newland.mtype.module.common.security;

import com.newland.mtype.DeviceInfo;
import com.newland.mtype.DeviceModule;

/**
 * The security module of a terminal: its identity and the keys that bind it to a host.
 */
public interface SecurityModule extends DeviceModule {

    DeviceInfo getDeviceInfo();

    void setTerminalId(String terminalId);

    void setControlKey(String controlKey);
}
