package com.newland.mtypex.packet;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.base.BasePayloadCommand;
import com.newland.mtypex.response.CommandResponse;

import core.device.protocol.CommandCode;
import core.device.protocol.PacketField;
import core.device.protocol.codec.FieldCodec;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds the packet of a command and decodes the terminal's answer packet, from the annotations on
 * the command and response classes.
 * <p>
 * Packet: STX(0x02), the length of the body in two bytes (big-endian), the body, ETX(0x03), and an
 * LRC byte that is the XOR of the length bytes, the body and ETX. A command's body is its two-byte
 * code followed by its fields; an answer's body is the same code, a two-character result code
 * ("00" is success) and the response fields.
 */
public final class PacketCodec {
    public static final byte STX = 0x02;
    public static final byte ETX = 0x03;
    private static final Charset ASCII = Charset.forName("US-ASCII");

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<Class<?>, List<Field>>();
    private static final Map<Class<?>, FieldCodec> CODECS = new ConcurrentHashMap<Class<?>, FieldCodec>();

    private PacketCodec() {
    }

    /**
     * The packet that sends the command.
     */
    public static byte[] encode(BaseCommand command) {
        Object payload = command instanceof BasePayloadCommand
                ? ((BasePayloadCommand) command).createPayload() : command;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] code = codeOf(command);
        body.write(code, 0, code.length);
        for (Field field : fieldsOf(payload.getClass())) {
            PacketField spec = field.getAnnotation(PacketField.class);
            byte[] value;
            try {
                Object decoded = field.get(payload);
                value = decoded == null ? new byte[0] : codecOf(spec).encode(decoded);
            } catch (Exception e) {
                throw new DeviceInvokeException("cannot encode " + spec.name(), e);
            }
            if (value.length > spec.maxLength()) {
                throw new IllegalArgumentException(spec.name() + " is longer than "
                        + spec.maxLength() + " bytes: " + value.length);
            }
            if (spec.minLength() == spec.maxLength()) {
                value = pad(value, spec);
            } else {
                if (value.length < spec.minLength()) {
                    value = pad(value, spec);
                }
                writeLength(body, value.length, spec.maxLength());
            }
            body.write(value, 0, value.length);
        }
        return frame(body.toByteArray());
    }

    /**
     * Decodes the answer packet to the command into the command's response class. A result code
     * other than "00" throws DeviceInvokeException with that code.
     */
    public static CommandResponse decode(BaseCommand command, byte[] packet) {
        byte[] body = unframe(packet);
        byte[] code = codeOf(command);
        if (body.length < 4 || body[0] != code[0] || body[1] != code[1]) {
            throw new DeviceInvokeException("answer is not for command "
                    + command.getClass().getSimpleName());
        }
        String result = new String(body, 2, 2, ASCII);
        if (!"00".equals(result)) {
            throw new DeviceInvokeException(result, "terminal refused "
                    + command.getClass().getSimpleName());
        }
        Class<? extends CommandResponse> type = command.getClass().getAnnotation(CommandCode.class).response();
        CommandResponse response = newInstance(type);
        int pos = 4;
        for (Field field : fieldsOf(type)) {
            if (pos >= body.length) {
                break;
            }
            PacketField spec = field.getAnnotation(PacketField.class);
            int length;
            if (spec.minLength() == spec.maxLength()) {
                length = spec.maxLength();
            } else if (spec.maxLength() > 0xFF) {
                length = ((body[pos] & 0xFF) << 8) | (body[pos + 1] & 0xFF);
                pos += 2;
            } else {
                length = body[pos++] & 0xFF;
            }
            if (pos + length > body.length) {
                throw new DeviceInvokeException("answer too short for " + spec.name());
            }
            try {
                field.set(response, codecOf(spec).decode(body, pos, length));
            } catch (Exception e) {
                throw new DeviceInvokeException("cannot decode " + spec.name(), e);
            }
            pos += length;
        }
        return response;
    }

    /**
     * Wraps a body in STX, length, ETX and LRC.
     */
    public static byte[] frame(byte[] body) {
        byte[] packet = new byte[body.length + 5];
        packet[0] = STX;
        packet[1] = (byte) (body.length >> 8);
        packet[2] = (byte) body.length;
        System.arraycopy(body, 0, packet, 3, body.length);
        packet[body.length + 3] = ETX;
        packet[body.length + 4] = lrc(packet, 1, body.length + 3);
        return packet;
    }

    /**
     * The body of a packet, after checking its frame.
     */
    public static byte[] unframe(byte[] packet) {
        if (packet.length < 5 || packet[0] != STX) {
            throw new DeviceInvokeException("not a packet");
        }
        int length = ((packet[1] & 0xFF) << 8) | (packet[2] & 0xFF);
        if (packet.length != length + 5 || packet[length + 3] != ETX) {
            throw new DeviceInvokeException("broken packet");
        }
        if (packet[length + 4] != lrc(packet, 1, length + 3)) {
            throw new DeviceInvokeException("packet checksum mismatch");
        }
        return Arrays.copyOfRange(packet, 3, length + 3);
    }

    private static byte lrc(byte[] data, int from, int count) {
        byte lrc = 0;
        for (int i = from; i < from + count; i++) {
            lrc ^= data[i];
        }
        return lrc;
    }

    private static byte[] codeOf(BaseCommand command) {
        CommandCode code = command.getClass().getAnnotation(CommandCode.class);
        if (code == null) {
            throw new IllegalArgumentException(command.getClass().getName() + " has no command code");
        }
        return code.code();
    }

    private static byte[] pad(byte[] value, PacketField spec) {
        int size = spec.minLength();
        if (value.length >= size) {
            return value;
        }
        byte[] padded = new byte[size];
        Arrays.fill(padded, spec.padValue());
        int at = spec.padAlign() == Alignment.LEFT ? size - value.length : 0;
        System.arraycopy(value, 0, padded, at, value.length);
        return padded;
    }

    private static void writeLength(ByteArrayOutputStream out, int length, int maxLength) {
        if (maxLength > 0xFF) {
            out.write(length >> 8);
        }
        out.write(length);
    }

    private static List<Field> fieldsOf(Class<?> type) {
        List<Field> fields = FIELDS.get(type);
        if (fields == null) {
            fields = new ArrayList<Field>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(PacketField.class)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            Collections.sort(fields, new Comparator<Field>() {
                @Override
                public int compare(Field a, Field b) {
                    return a.getAnnotation(PacketField.class).index() - b.getAnnotation(PacketField.class).index();
                }
            });
            FIELDS.put(type, fields);
        }
        return fields;
    }

    private static FieldCodec codecOf(PacketField spec) {
        FieldCodec codec = CODECS.get(spec.codec());
        if (codec == null) {
            codec = newInstance(spec.codec());
            CODECS.put(spec.codec(), codec);
        }
        return codec;
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }
}
