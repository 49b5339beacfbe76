/*
 * Reads screen facts with an empty request. The answer holds width and height as two-byte fields,
 * and screen type and state as one-byte raw numbers that callers map to enums.
 */
package com.newland.me.command.lcd;

import com.newland.me.command.codec.IntCodec;
import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.response.CommandResponse;

import core.device.protocol.CommandCode;
import core.device.protocol.PacketField;
import core.device.protocol.ResponseEntity;

/**
 * Reads the screen's size, kind (ScreenType ordinal) and state (LcdState ordinal).
 */
@CommandCode(code = {0x1C, 0x05}, response = LcdInfoCommand.LcdInfoResponse.class)
public class LcdInfoCommand extends BaseCommand {

    @ResponseEntity
    public static class LcdInfoResponse extends CommandResponse {
        @PacketField(name = "宽", index = 0, maxLength = 2, minLength = 2, codec = IntCodec.class)
        private int width;
        @PacketField(name = "高", index = 1, maxLength = 2, minLength = 2, codec = IntCodec.class)
        private int height;
        @PacketField(name = "屏幕类型", index = 2, maxLength = 1, minLength = 1, codec = IntCodec.class)
        private int screenType;
        @PacketField(name = "状态", index = 3, maxLength = 1, minLength = 1, codec = IntCodec.class)
        private int state;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /**
         * Returns a raw number, not a ScreenType; LcdModule indexes ScreenType.values() with it,
         * so a value past the last constant throws ArrayIndexOutOfBoundsException.
         */
        public int getScreenType() {
            return screenType;
        }

        /**
         * Returns a raw number, which LcdModule maps through LcdState.values() in the same way.
         */
        public int getState() {
            return state;
        }
    }
}
