/*
 * Sends a kind, a one-byte line number and up to 255 of text through the string codec; the answer
 * adds no fields.
 */
package com.newland.me.command.lcd;

import com.newland.me.command.codec.IntCodec;
import com.newland.me.command.codec.StringCodec;
import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.response.CommandResponse;

import core.device.protocol.CommandCode;
import core.device.protocol.PacketField;
import core.device.protocol.ResponseEntity;

/**
 * Shows a title (kind 0) or a line of text on the given line (kind 1).
 */
@CommandCode(code = {0x1C, 0x02}, response = LcdTextCommand.LcdTextResponse.class)
public class LcdTextCommand extends BaseCommand {
    public static final int TITLE = 0;
    public static final int TEXT = 1;

    @PacketField(name = "类型", index = 0, maxLength = 1, minLength = 1, codec = IntCodec.class)
    private int kind;
    @PacketField(name = "行", index = 1, maxLength = 1, minLength = 1, codec = IntCodec.class)
    private int line;
    @PacketField(name = "文字", index = 2, maxLength = 255, codec = StringCodec.class)
    private String text;

    // The line is one byte per its annotation, and this class makes no range check.
    public LcdTextCommand(int kind, int line, String text) {
        this.kind = kind;
        this.line = line;
        this.text = text;
    }

    @ResponseEntity
    public static class LcdTextResponse extends CommandResponse {
    }
}
