/*
 * The request and the answer each hold one byte array with the same bounds: at most 1024 long,
 * through the byte-array codec. Anything that fits the request therefore also fits the echo field.
 */
package com.newland.me.command.device;

import com.newland.me.command.codec.ByteArrayCodec;
import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.response.CommandResponse;

import core.device.protocol.CommandCode;
import core.device.protocol.PacketField;
import core.device.protocol.ResponseEntity;

/**
 * Sends data that the terminal sends back unchanged (link test).
 */
@CommandCode(code = {0x1D, 0x05}, response = VerifyCommand.VerifyResponse.class)
public class VerifyCommand extends BaseCommand {
    @PacketField(name = "数据", index = 0, maxLength = 1024, codec = ByteArrayCodec.class)
    private byte[] data;

    public VerifyCommand(byte[] data) {
        this.data = data;
    }

    @ResponseEntity
    public static class VerifyResponse extends CommandResponse {
        @PacketField(name = "数据", index = 0, maxLength = 1024, codec = ByteArrayCodec.class)
        private byte[] data;

        /**
         * Returns the decoded echo; this class does not compare it with what was sent.
         */
        public byte[] getData() {
            return data;
        }
    }
}
