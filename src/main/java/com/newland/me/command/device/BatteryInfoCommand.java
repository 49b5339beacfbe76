/*
 * Sends command 1D 04 with no fields. BatteryInfoResponse describes the reply: a 1-byte level, a
 * 2-byte voltage and a 1-byte charging state, each read by IntCodec as an unsigned big-endian
 * number.
 */
package com.newland.me.command.device;

import com.newland.me.command.codec.IntCodec;
import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.response.CommandResponse;

import core.device.protocol.CommandCode;
import core.device.protocol.PacketField;
import core.device.protocol.ResponseEntity;

/**
 * Reads the terminal's battery.
 */
@CommandCode(code = {0x1D, 0x04}, response = BatteryInfoCommand.BatteryInfoResponse.class)
public class BatteryInfoCommand extends BaseCommand {

    @ResponseEntity
    public static class BatteryInfoResponse extends CommandResponse {
        /**
         * One unsigned byte, so the value runs from 0 to 255.
         */
        @PacketField(name = "电量", index = 0, maxLength = 1, minLength = 1, codec = IntCodec.class)
        private int level;
        /**
         * Two bytes, big-endian and unsigned: 0F A0 decodes as 4000, and the largest value is
         * 65535.
         */
        @PacketField(name = "电压", index = 1, maxLength = 2, minLength = 2, codec = IntCodec.class)
        private int voltage;
        @PacketField(name = "充电状态", index = 2, maxLength = 1, minLength = 1, codec = IntCodec.class)
        private int status;

        public int getLevel() {
            return level;
        }

        public int getVoltage() {
            return voltage;
        }

        public int getStatus() {
            return status;
        }
    }
}
