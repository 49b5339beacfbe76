/*
 * Copies the bytes in both directions, so the packet and the field never share an array; decode
 * takes length bytes starting at startPos.
 */
package com.newland.me.command.codec;

import core.device.protocol.codec.FieldCodec;

import java.util.Arrays;

/**
 * Bytes as they are.
 */
public class ByteArrayCodec implements FieldCodec {

    @Override
    public byte[] encode(Object decodedObject) throws Exception {
        return ((byte[]) decodedObject).clone();
    }

    @Override
    public Object decode(byte[] payload, int startPos, int length) throws Exception {
        return Arrays.copyOfRange(payload, startPos, startPos + length);
    }
}
