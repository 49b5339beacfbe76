/*
 * Sends a single Date through DateCodec in a field declared exactly 7 long; the answer carries no
 * fields of its own.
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
 * Sets the terminal's clock.
 */
@CommandCode(code = {0x1D, 0x03}, response = SetDateCommand.SetDateResponse.class)
public class SetDateCommand extends BaseCommand {
    @PacketField(name = "日期时间", index = 0, maxLength = 7, minLength = 7, codec = DateCodec.class)
    private Date date;

    // The Date object itself is kept, and Date is mutable, so changing it before the command is
    // encoded changes what is sent.
    public SetDateCommand(Date date) {
        this.date = date;
    }

    @ResponseEntity
    public static class SetDateResponse extends CommandResponse {
    }
}
