package com.newland.me.command.lcd;

import com.newland.me.command.codec.ByteArrayCodec;
import com.newland.me.command.codec.IntCodec;
import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.response.CommandResponse;

import core.device.protocol.CommandCode;
import core.device.protocol.PacketField;
import core.device.protocol.ResponseEntity;

/**
 * Draws a line (kind 0: from (x, y) to (a, b)), a rectangle (kind 1: at (x, y), a wide and b
 * high, filled when fill is 1) or a bitmap (kind 2: at (x, y), a by b RGB565 pixels in data).
 */
@CommandCode(code = {0x1C, 0x06}, response = LcdDrawCommand.LcdDrawResponse.class)
public class LcdDrawCommand extends BaseCommand {
    public static final int LINE = 0;
    public static final int RECTANGLE = 1;
    public static final int BITMAP = 2;

    @PacketField(name = "图元", index = 0, maxLength = 1, minLength = 1, codec = IntCodec.class)
    private int kind;
    @PacketField(name = "X", index = 1, maxLength = 2, minLength = 2, codec = IntCodec.class)
    private int x;
    @PacketField(name = "Y", index = 2, maxLength = 2, minLength = 2, codec = IntCodec.class)
    private int y;
    @PacketField(name = "A", index = 3, maxLength = 2, minLength = 2, codec = IntCodec.class)
    private int a;
    @PacketField(name = "B", index = 4, maxLength = 2, minLength = 2, codec = IntCodec.class)
    private int b;
    @PacketField(name = "颜色", index = 5, maxLength = 2, minLength = 2, codec = ByteArrayCodec.class)
    private byte[] rgb;
    @PacketField(name = "填充", index = 6, maxLength = 1, minLength = 1, codec = IntCodec.class)
    private int fill;
    @PacketField(name = "像素", index = 7, maxLength = 65535, codec = ByteArrayCodec.class)
    private byte[] data;

    public LcdDrawCommand(int kind, int x, int y, int a, int b, byte[] rgb, boolean fill, byte[] data) {
        this.kind = kind;
        this.x = x;
        this.y = y;
        this.a = a;
        this.b = b;
        this.rgb = rgb;
        this.fill = fill ? 1 : 0;
        this.data = data;
    }

    @ResponseEntity
    public static class LcdDrawResponse extends CommandResponse {
    }
}
