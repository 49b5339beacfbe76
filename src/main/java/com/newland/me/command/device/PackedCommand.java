/*
 * Sends caller-built TLV bytes to the terminal as one command whose only field is that byte array;
 * the answer class adds no fields, so a caller learns only what CommandResponse itself carries.
 */
package com.newland.me.command.device;

import com.newland.me.command.codec.ByteArrayCodec;
import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.response.CommandResponse;

import core.device.protocol.CommandCode;
import core.device.protocol.PacketField;
import core.device.protocol.ResponseEntity;

/**
 * Sets terminal parameters given as packed TLV items.
 */
@CommandCode(code = {0x1D, 0x0A}, response = PackedCommand.PackedResponse.class)
public class PackedCommand extends BaseCommand {
    @PacketField(name = "参数", index = 0, maxLength = 4096, codec = ByteArrayCodec.class)
    private byte[] packed;

    // Keeps the caller's array itself, not a copy.
    public PackedCommand(byte[] packed) {
        this.packed = packed;
    }

    @ResponseEntity
    public static class PackedResponse extends CommandResponse {
    }
}
