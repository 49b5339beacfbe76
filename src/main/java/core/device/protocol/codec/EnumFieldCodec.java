/*
 * Encoding looks up codes by ordinal; decoding searches for an equal byte array, so codes needs
 * one distinct entry per constant, in declaration order.
 */
package core.device.protocol.codec;

import java.util.Arrays;

/**
 * Codec for an enum field: the constant at ordinal i is sent as codes[i].
 */
public class EnumFieldCodec implements FieldCodec {
    private final Class<? extends Enum<?>> enumClass;
    private final byte[][] codes;

    public EnumFieldCodec(Class<? extends Enum<?>> enumClass, byte[][] codes) {
        this.enumClass = enumClass;
        this.codes = codes;
    }

    @Override
    public byte[] encode(Object decodedObject) throws Exception {
        // clone keeps callers from changing the shared table.
        return codes[((Enum<?>) decodedObject).ordinal()].clone();
    }

    @Override
    public Object decode(byte[] payload, int startPos, int length) throws Exception {
        // Only length bytes from startPos are compared, e.g. startPos 3 and length 2 take bytes 3
        // and 4.
        byte[] code = Arrays.copyOfRange(payload, startPos, startPos + length);
        for (int i = 0; i < codes.length; i++) {
            if (Arrays.equals(codes[i], code)) {
                return enumClass.getEnumConstants()[i];
            }
        }
        throw new IllegalArgumentException("no " + enumClass.getSimpleName() + " for code "
                + Arrays.toString(code));
    }
}
