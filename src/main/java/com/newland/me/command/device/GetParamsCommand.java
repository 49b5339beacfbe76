/*
 * Sends command 1D 09 with the requested tags, each written in TLVPackage's tag encoding and
 * joined end to end. The reply is kept as one raw field and parsed as TLV on each call to
 * getParams.
 */
package com.newland.me.command.device;

import com.newland.me.command.codec.ByteArrayCodec;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.response.CommandResponse;

import core.device.protocol.CommandCode;
import core.device.protocol.PacketField;
import core.device.protocol.ResponseEntity;

import java.io.ByteArrayOutputStream;

/**
 * Reads the terminal parameters with the given TLV tags.
 */
@CommandCode(code = {0x1D, 0x09}, response = GetParamsCommand.Response.class)
public class GetParamsCommand extends BaseCommand {
    @PacketField(name = "标签", index = 0, maxLength = 255, codec = ByteArrayCodec.class)
    private byte[] tags;

    public GetParamsCommand(int... tags) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Tags go out in the order they are given; the field takes up to 255 bytes of tags.
        for (int tag : tags) {
            byte[] bytes = TLVPackage.tagBytes(tag);
            // On ByteArrayOutputStream, write(byte[], int, int) declares no IOException, unlike
            // write(byte[]).
            out.write(bytes, 0, bytes.length);
        }
        this.tags = out.toByteArray();
    }

    @ResponseEntity
    public static class Response extends CommandResponse {
        @PacketField(name = "参数", index = 0, maxLength = 4096, codec = ByteArrayCodec.class)
        private byte[] params;

        public TLVPackage getParams() {
            // Parses the stored bytes again on every call; a missing field is parsed as an empty
            // array.
            return TLVPackage.unpack(params == null ? new byte[0] : params);
        }
    }
}
