/*
 * Every screen control goes out as two one-byte fields, an operation and then an argument.
 * Operations that need no argument still send one. The answer adds no fields.
 */
package com.newland.me.command.lcd;

import com.newland.me.command.codec.IntCodec;
import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.response.CommandResponse;

import core.device.protocol.CommandCode;
import core.device.protocol.PacketField;
import core.device.protocol.ResponseEntity;

/**
 * Screen control: 0 open, 1 release, 2 flush, 3 clear, 4 set flush type (argument: FlushType
 * ordinal), 5 set display type (argument: DispType ordinal).
 */
@CommandCode(code = {0x1C, 0x01}, response = LcdControlCommand.LcdControlResponse.class)
public class LcdControlCommand extends BaseCommand {
    public static final int OPEN = 0;
    public static final int RELEASE = 1;
    public static final int FLUSH = 2;
    public static final int CLEAR = 3;
    public static final int FLUSH_TYPE = 4;
    public static final int DISPLAY_TYPE = 5;

    @PacketField(name = "操作", index = 0, maxLength = 1, minLength = 1, codec = IntCodec.class)
    private int operation;
    // LcdModule passes 0 here for open, release, flush and clear, and an enum ordinal for the two
    // type settings.
    @PacketField(name = "参数", index = 1, maxLength = 1, minLength = 1, codec = IntCodec.class)
    private int argument;

    // This class does no range check on either value.
    public LcdControlCommand(int operation, int argument) {
        this.operation = operation;
        this.argument = argument;
    }

    @ResponseEntity
    public static class LcdControlResponse extends CommandResponse {
    }
}
