/*
 * Sends a target selector and a two-byte colour as two fields in index order; the answer adds no
 * fields.
 */
package com.newland.me.command.lcd;

import com.newland.me.command.codec.ByteArrayCodec;
import com.newland.me.command.codec.IntCodec;
import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.response.CommandResponse;

import core.device.protocol.CommandCode;
import core.device.protocol.PacketField;
import core.device.protocol.ResponseEntity;

/**
 * Sets the background (0), foreground (1) or font (2) colour, two bytes RGB565.
 */
@CommandCode(code = {0x1C, 0x03}, response = LcdColorCommand.LcdColorResponse.class)
public class LcdColorCommand extends BaseCommand {
    // Values for the one-byte target field; LcdModule uses one of them for each of its three
    // colour setters.
    public static final int BACKGROUND = 0;
    public static final int FOREGROUND = 1;
    public static final int FONT = 2;

    @PacketField(name = "对象", index = 0, maxLength = 1, minLength = 1, codec = IntCodec.class)
    private int target;
    @PacketField(name = "颜色", index = 1, maxLength = 2, minLength = 2, codec = ByteArrayCodec.class)
    private byte[] rgb;

    // This class checks neither the target range nor the array length; the annotation declares the
    // colour exactly 2 long.
    public LcdColorCommand(int target, byte[] rgb) {
        this.target = target;
        this.rgb = rgb;
    }

    @ResponseEntity
    public static class LcdColorResponse extends CommandResponse {
    }
}
