/*
 * Sends command 1D 0B with one byte per requested key type. The reply is kept as raw bytes and
 * parsed as TLV only when getKeyInfo is called.
 */
package com.newland.me.command.device;

import com.newland.me.command.codec.ByteArrayCodec;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.response.CommandResponse;

import core.device.protocol.CommandCode;
import core.device.protocol.PacketField;
import core.device.protocol.ResponseEntity;

/**
 * Reads what the terminal holds for the given key types (one byte each), as TLV items tagged
 * with the key type.
 */
@CommandCode(code = {0x1D, 0x0B}, response = GetKeyInfoCommand.GetKeyInfoResponse.class)
public class GetKeyInfoCommand extends BaseCommand {
    @PacketField(name = "密钥类型", index = 0, maxLength = 255, codec = ByteArrayCodec.class)
    private byte[] types;

    // Each int is cast to its low byte, so 0x101 goes out as 01; the field takes up to 255 bytes.
    public GetKeyInfoCommand(int... types) {
        this.types = new byte[types.length];
        for (int i = 0; i < types.length; i++) {
            this.types[i] = (byte) types[i];
        }
    }

    @ResponseEntity
    public static class GetKeyInfoResponse extends CommandResponse {
        @PacketField(name = "密钥信息", index = 0, maxLength = 4096, codec = ByteArrayCodec.class)
        private byte[] keyInfo;

        public TLVPackage getKeyInfo() {
            // Parses again on every call, and a missing field is parsed as an empty array rather
            // than handing null to the parser.
            return TLVPackage.unpack(keyInfo == null ? new byte[0] : keyInfo);
        }
    }
}
