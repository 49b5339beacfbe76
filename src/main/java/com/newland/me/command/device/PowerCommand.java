/*
 * Builds one of three power requests. The constructor is private, so a command can only come from
 * the three factory methods, and each one fixes the one-byte operation field. The answer class
 * adds no fields.
 */
package com.newland.me.command.device;

import com.newland.me.command.codec.IntCodec;
import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.response.CommandResponse;

import core.device.protocol.CommandCode;
import core.device.protocol.PacketField;
import core.device.protocol.ResponseEntity;

/**
 * Turns the terminal off (0), puts it to standby (1) or restarts it (2).
 */
@CommandCode(code = {0x1D, 0x06}, response = PowerCommand.PowerResponse.class)
public class PowerCommand extends BaseCommand {
    // These are the only values the factory methods can put into the operation field.
    private static final int SHUTDOWN = 0;
    private static final int STANDBY = 1;
    private static final int REBOOT = 2;

    @PacketField(name = "操作", index = 0, maxLength = 1, minLength = 1, codec = IntCodec.class)
    private int operation;

    private PowerCommand(int operation) {
        this.operation = operation;
    }

    public static PowerCommand createShutdown() {
        return new PowerCommand(SHUTDOWN);
    }

    public static PowerCommand createStandby() {
        return new PowerCommand(STANDBY);
    }

    // Sends REBOOT (2), following the same pattern as the two create methods.
    public static PowerCommand reboot() {
        return new PowerCommand(REBOOT);
    }

    @ResponseEntity
    public static class PowerResponse extends CommandResponse {
    }
}
