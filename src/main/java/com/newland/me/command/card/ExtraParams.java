/*
 * Declares command code 0xD1 0x02 with no request fields and a reply type that adds nothing to
 * CommandResponse.
 */
package com.newland.me.command.card;

import core.device.protocol.CommandCode;
import core.device.protocol.ResponseEntity;

@CommandCode(code = {(byte) 0xD1, (byte) 0x02}, response = ExtraParams.ExtraParamsData.class)
public class ExtraParams extends com.newland.mtypex.base.BaseCommand {

    @ResponseEntity
    public static class ExtraParamsData extends com.newland.mtypex.response.CommandResponse {
    }
}
