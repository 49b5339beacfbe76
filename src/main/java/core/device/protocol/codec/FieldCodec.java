package core.device.protocol.codec;

/**
 * Turns one packet field value into bytes and back.
 */
public interface FieldCodec {
    byte[] encode(Object decodedObject) throws Exception;

    Object decode(byte[] payload, int startPos, int length) throws Exception;
}
