/*
 * Sends command 1D 02 with no fields. The reply's single 7-byte field becomes a Date through
 * DateCodec, read as the terminal's yyyyMMddHHmmss in the phone's default time zone.
 */
package com.newland.me.command.device;

import com.newland.me.command.codec.DateCodec;
import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.response.CommandResponse;

import core.device.protocol.CommandCode;
import core.device.protocol.PacketField;
import core.device.protocol.ResponseEntity;

import java.util.Date;

/**
 * Reads the terminal's clock.
 */
@CommandCode(code = {0x1D, 0x02}, response = GetDateCommand.GetDateResponse.class)
public class GetDateCommand extends BaseCommand {

    @ResponseEntity
    public static class GetDateResponse extends CommandResponse {
        /**
         * Exactly 7 bytes, the 14 BCD digits that DateCodec parses.
         */
        @PacketField(name = "日期时间", index = 0, maxLength = 7, minLength = 7, codec = DateCodec.class)
        private Date date;

        public Date getDate() {
            return date;
        }
    }
}
