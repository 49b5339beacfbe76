/*
 * Sends one string through the string codec with a declared maximum length of 16. The answer class
 * adds no fields, so success can only be read from CommandResponse.
 */
package com.newland.me.command.device;

import com.newland.me.command.codec.StringCodec;
import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.response.CommandResponse;

import core.device.protocol.CommandCode;
import core.device.protocol.PacketField;
import core.device.protocol.ResponseEntity;

/**
 * Stores the terminal id the acquirer gave this terminal.
 */
@CommandCode(code = {0x1D, 0x0F}, response = SetTerminalIdCommand.SetTerminalIdResponse.class)
public class SetTerminalIdCommand extends BaseCommand {
    @PacketField(name = "终端号", index = 0, maxLength = 16, codec = StringCodec.class)
    private String terminalId;

    // Stores the id as given, with no trimming or length check in this class.
    public SetTerminalIdCommand(String terminalId) {
        this.terminalId = terminalId;
    }

    @ResponseEntity
    public static class SetTerminalIdResponse extends CommandResponse {
    }
}
