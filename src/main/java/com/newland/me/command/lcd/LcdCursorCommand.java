/*
 * One command both moves and reads the cursor. The request sends a set flag plus two-byte X and Y.
 * The answer holds X and Y as two-byte fields, which the getters return.
 */
package com.newland.me.command.lcd;

import com.newland.me.command.codec.IntCodec;
import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.response.CommandResponse;

import core.device.protocol.CommandCode;
import core.device.protocol.PacketField;
import core.device.protocol.ResponseEntity;

/**
 * Moves the cursor to (x, y) when set is 1; answers where the cursor is.
 */
@CommandCode(code = {0x1C, 0x04}, response = LcdCursorCommand.LcdCursorResponse.class)
public class LcdCursorCommand extends BaseCommand {
    // 1 when the cursor is to move and 0 when it is only being read; the constructor's boolean is
    // the only source of this value.
    @PacketField(name = "设置", index = 0, maxLength = 1, minLength = 1, codec = IntCodec.class)
    private int set;
    @PacketField(name = "X", index = 1, maxLength = 2, minLength = 2, codec = IntCodec.class)
    private int x;
    @PacketField(name = "Y", index = 2, maxLength = 2, minLength = 2, codec = IntCodec.class)
    private int y;

    // X and y are sent even when set is false; LcdModule passes 0, 0 in that case.
    public LcdCursorCommand(boolean set, int x, int y) {
        this.set = set ? 1 : 0;
        this.x = x;
        this.y = y;
    }

    @ResponseEntity
    public static class LcdCursorResponse extends CommandResponse {
        @PacketField(name = "X", index = 0, maxLength = 2, minLength = 2, codec = IntCodec.class)
        private int x;
        @PacketField(name = "Y", index = 1, maxLength = 2, minLength = 2, codec = IntCodec.class)
        private int y;

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }
}
