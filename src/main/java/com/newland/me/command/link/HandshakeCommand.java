package com.newland.me.command.link;

import com.newland.me.command.codec.ByteCodec;
import com.newland.me.command.codec.IntCodec;
import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.response.CommandResponse;

import core.device.protocol.CommandCode;
import core.device.protocol.PacketField;
import core.device.protocol.ResponseEntity;

/**
 * Asks whether the terminal at the other end of the link is there and ready.
 */
@CommandCode(code = {0x00, 0x01}, response = HandshakeCommand.Response.class)
public class HandshakeCommand extends BaseCommand {

    @ResponseEntity
    public static class Response extends CommandResponse {
        @PacketField(name = "状态", index = 0, maxLength = 1, minLength = 1, codec = ByteCodec.class)
        private byte status;
        @PacketField(name = "协议版本", index = 1, maxLength = 1, minLength = 1, codec = IntCodec.class)
        private int result;

        /**
         * The terminal is ready (status 0).
         */
        public boolean isSuccess() {
            return status == 0;
        }

        /**
         * The link protocol version the terminal speaks.
         */
        public int getResult() {
            return result;
        }
    }
}
