/*
 * Packs a Byte into a single byte and reads back the byte at startPos; decode ignores length.
 */
package com.newland.me.command.codec;

import core.device.protocol.codec.FieldCodec;

/**
 * One byte.
 */
public class ByteCodec implements FieldCodec {

    @Override
    public byte[] encode(Object decodedObject) throws Exception {
        return new byte[]{(Byte) decodedObject};
    }

    @Override
    public Object decode(byte[] payload, int startPos, int length) throws Exception {
        return payload[startPos];
    }
}
