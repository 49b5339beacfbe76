package com.newland.me.command.codec;

import core.device.protocol.codec.FieldCodec;

/**
 * An unsigned big-endian number in as few bytes as it needs (a negative number takes four), so
 * that the field's size and left padding decide its width: 300 in a 2-byte field is 01 2C.
 */
public class IntCodec implements FieldCodec {

    @Override
    public byte[] encode(Object decodedObject) throws Exception {
        int value = (Integer) decodedObject;
        int count = 1;
        while (count < 4 && (value >>> (8 * count)) != 0) {
            count++;
        }
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            bytes[count - 1 - i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }

    @Override
    public Object decode(byte[] payload, int startPos, int length) throws Exception {
        int value = 0;
        for (int i = startPos; i < startPos + length; i++) {
            value = (value << 8) | (payload[i] & 0xFF);
        }
        return value;
    }
}
