/*
 * Turns each security call into one command run through the device given at construction, the only
 * state kept; getDeviceInfo alone reads a reply, and it keeps just the model from it.
 */
package com.newland.me.module.security;

import com.newland.me.command.device.GetDeviceInfoCommand;
import com.newland.me.command.device.SetControlKeyCommand;
import com.newland.me.command.device.SetTerminalIdCommand;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.DeviceType;
import core.impl.driver.AbstractDevice;

/**
 * The security module of a terminal: asks the terminal for its model and stores its terminal id
 * and control key.
 */
public class SecurityModule implements com.newland.mtype.module.common.security.SecurityModule {
    private final AbstractDevice device;

    public SecurityModule(AbstractDevice device) {
        this.device = device;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        GetDeviceInfoCommand.GetDeviceInfoResponse response =
                (GetDeviceInfoCommand.GetDeviceInfoResponse) device.execute(new GetDeviceInfoCommand());
        // A model name not listed in DeviceType (anything but "IM81") comes back as UNKNOWN rather
        // than failing, so callers must handle UNKNOWN.
        return new DeviceInfo(DeviceType.valueOfModel(response.getModel()));
    }

    @Override
    public void setTerminalId(String terminalId) {
        device.execute(new SetTerminalIdCommand(terminalId));
    }

    @Override
    public void setControlKey(String controlKey) {
        device.execute(new SetControlKeyCommand(controlKey));
    }
}
