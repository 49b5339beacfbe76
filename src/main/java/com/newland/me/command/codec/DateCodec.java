/*
 * Formats a Date as a 14-digit yyyyMMddHHmmss string and packs it as BCD; decode unpacks length
 * bytes into 2 × length digits and parses them in the default time zone.
 */
package com.newland.me.command.codec;

import com.newland.mtype.util.ByteUtils;

import core.device.protocol.codec.FieldCodec;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A date and time as 7 BCD bytes, yyyyMMddHHmmss in the terminal's local time.
 */
public class DateCodec implements FieldCodec {

    @Override
    public byte[] encode(Object decodedObject) throws Exception {
        return ByteUtils.stringToBcd(format().format((Date) decodedObject));
    }

    @Override
    public Object decode(byte[] payload, int startPos, int length) throws Exception {
        return format().parse(ByteUtils.bcdToString(payload, startPos, length * 2, false));
    }

    /**
     * Makes a new formatter for each call, because SimpleDateFormat keeps state while parsing; it
     * is non-lenient, so month 13 is rejected instead of rolling into the next year.
     */
    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        format.setLenient(false);
        return format;
    }
}
