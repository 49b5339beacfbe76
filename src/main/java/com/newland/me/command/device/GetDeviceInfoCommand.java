/*
 * Sends command 1D 0E with no fields; the reply is a single GBK text field, the model, of at most
 * 32 bytes.
 */
package com.newland.me.command.device;

import com.newland.me.command.codec.StringCodec;
import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.response.CommandResponse;

import core.device.protocol.CommandCode;
import core.device.protocol.PacketField;
import core.device.protocol.ResponseEntity;

/**
 * Reads the terminal's model name.
 */
@CommandCode(code = {0x1D, 0x0E}, response = GetDeviceInfoCommand.GetDeviceInfoResponse.class)
public class GetDeviceInfoCommand extends BaseCommand {

    @ResponseEntity
    public static class GetDeviceInfoResponse extends CommandResponse {
        /**
         * maxLength counts bytes, and GBK uses two bytes per Chinese character, so at most 16 such
         * characters fit.
         */
        @PacketField(name = "型号", index = 0, maxLength = 32, codec = StringCodec.class)
        private String model;

        public String getModel() {
            return model;
        }
    }
}
