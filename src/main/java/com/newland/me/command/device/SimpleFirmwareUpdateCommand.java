package com.newland.me.command.device;

import com.newland.me.command.codec.ByteArrayCodec;
import com.newland.me.command.codec.IntCodec;
import com.newland.me.command.codec.StringCodec;
import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.response.CommandResponse;

import core.device.protocol.CommandCode;
import core.device.protocol.PacketField;
import core.device.protocol.ResponseEntity;

import java.util.Arrays;

/**
 * One packet of a firmware update in the older protocol: the stage and len bytes of data from
 * offset; the terminal appends them to the image and answers "00" with the SHA-1 of those bytes.
 * END carries no data.
 */
@CommandCode(code = {0x1D, 0x0D}, response = SimpleFirmwareUpdateCommand.SimpleFirmwareUpdateResponse.class)
public class SimpleFirmwareUpdateCommand extends BaseCommand {

    public enum UpdateStage {
        START, UPDATING, END
    }

    @PacketField(name = "阶段", index = 0, maxLength = 1, minLength = 1, codec = IntCodec.class)
    private int stage;
    @PacketField(name = "数据", index = 1, maxLength = 4096, codec = ByteArrayCodec.class)
    private byte[] data;

    public SimpleFirmwareUpdateCommand(UpdateStage stage, byte[] data, int offset, int len) {
        this.stage = stage.ordinal();
        this.data = data == null ? null : Arrays.copyOfRange(data, offset, offset + len);
    }

    @ResponseEntity
    public static class SimpleFirmwareUpdateResponse extends CommandResponse {
        @PacketField(name = "应答码", index = 0, maxLength = 2, minLength = 2, codec = StringCodec.class)
        private String responseCode;
        @PacketField(name = "摘要", index = 1, maxLength = 20, codec = ByteArrayCodec.class)
        private byte[] digest;

        public String getResponseCode() {
            return responseCode;
        }

        public byte[] getDigest() {
            return digest;
        }
    }
}
