/*
 * Carries one string, the control key, through the string codec with a declared maximum length of
 * 64; the answer class adds no fields of its own.
 */
package com.newland.me.command.device;

import com.newland.me.command.codec.StringCodec;
import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.response.CommandResponse;

import core.device.protocol.CommandCode;
import core.device.protocol.PacketField;
import core.device.protocol.ResponseEntity;

/**
 * Stores the control key that binds the terminal to its host.
 */
@CommandCode(code = {0x1D, 0x10}, response = SetControlKeyCommand.SetControlKeyResponse.class)
public class SetControlKeyCommand extends BaseCommand {
    @PacketField(name = "控制密钥", index = 0, maxLength = 64, codec = StringCodec.class)
    private String controlKey;

    // Stores the key as given; this class makes no null or length check, so the annotation's
    // bounds are the only limit declared.
    public SetControlKeyCommand(String controlKey) {
        this.controlKey = controlKey;
    }

    @ResponseEntity
    public static class SetControlKeyResponse extends CommandResponse {
    }
}
