/*
 * Converts between String and GBK bytes; decode reads exactly length bytes from startPos, so a
 * field's length counts encoded bytes, not characters.
 */
package com.newland.me.command.codec;

import core.device.protocol.codec.FieldCodec;

import java.nio.charset.Charset;

/**
 * Text in GBK, the terminals' character set.
 */
public class StringCodec implements FieldCodec {
    private static final Charset GBK = Charset.forName("GBK");

    @Override
    public byte[] encode(Object decodedObject) throws Exception {
        return ((String) decodedObject).getBytes(GBK);
    }

    @Override
    public Object decode(byte[] payload, int startPos, int length) throws Exception {
        return new String(payload, startPos, length, GBK);
    }
}
