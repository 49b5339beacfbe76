package com.newland.me.command.device;

import com.newland.me.command.codec.ByteArrayCodec;
import com.newland.me.command.codec.IntCodec;
import com.newland.me.command.codec.StringCodec;
import com.newland.me.command.device.SimpleFirmwareUpdateCommand.UpdateStage;
import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.response.CommandResponse;

import core.device.protocol.CommandCode;
import core.device.protocol.PacketField;
import core.device.protocol.ResponseEntity;

import java.util.Arrays;

/**
 * One packet of a firmware update: the stage, where the data goes in the image, the image's total
 * size and the first len bytes of data. The terminal writes them at that offset and answers "00"
 * with the SHA-1 of those bytes. END carries no data (offset and length -1).
 */
@CommandCode(code = {0x1D, 0x0C}, response = FirmwareUpdateCommand.FirmwareUpdateResponse.class)
public class FirmwareUpdateCommand extends BaseCommand {
    @PacketField(name = "阶段", index = 0, maxLength = 1, minLength = 1, codec = IntCodec.class)
    private int stage;
    @PacketField(name = "偏移量", index = 1, maxLength = 4, minLength = 4, codec = IntCodec.class)
    private int offset;
    @PacketField(name = "总长度", index = 2, maxLength = 4, minLength = 4, codec = IntCodec.class)
    private int max;
    @PacketField(name = "数据", index = 3, maxLength = 4096, codec = ByteArrayCodec.class)
    private byte[] data;

    public FirmwareUpdateCommand(UpdateStage stage, byte[] data, int offset, int len, int max) {
        this.stage = stage.ordinal();
        this.offset = offset;
        this.max = max;
        this.data = data == null ? null : Arrays.copyOf(data, len);
    }

    @ResponseEntity
    public static class FirmwareUpdateResponse extends CommandResponse {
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
