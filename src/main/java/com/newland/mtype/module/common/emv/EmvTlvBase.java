package com.newland.mtype.module.common.emv;

import com.newland.mtype.tlv.TLVPackage;

import java.lang.reflect.Field;
import java.nio.charset.Charset;

/**
 * An EMV bean whose {@link TlvTag} fields travel as TLV items. String values are text (GBK),
 * Integer values big-endian in as few bytes as they need, a byte is one byte and byte[] goes as it
 * is. Fields left null are not sent.
 */
public abstract class EmvTlvBase {
    private static final Charset GBK = Charset.forName("GBK");

    /**
     * The bean's set fields as TLV items, in field order.
     */
    public TLVPackage toTLVPackage() {
        TLVPackage tlv = new TLVPackage();
        for (Field field : getClass().getDeclaredFields()) {
            TlvTag tag = field.getAnnotation(TlvTag.class);
            if (tag == null) {
                continue;
            }
            Object value = read(field);
            if (value instanceof String) {
                tlv.append(tag.tag(), ((String) value).getBytes(GBK));
            } else if (value instanceof Integer) {
                tlv.append(tag.tag(), intBytes((Integer) value));
            } else if (value instanceof Byte) {
                tlv.append(tag.tag(), new byte[]{(Byte) value});
            } else if (value instanceof byte[]) {
                tlv.append(tag.tag(), (byte[]) value);
            }
        }
        return tlv;
    }

    /**
     * Sets each field whose tag is in the package; the others keep their values.
     */
    public void fromTLVPackage(TLVPackage tlv) {
        for (Field field : getClass().getDeclaredFields()) {
            TlvTag tag = field.getAnnotation(TlvTag.class);
            byte[] value = tag == null ? null : tlv.getValue(tag.tag());
            if (value == null) {
                continue;
            }
            Class<?> type = field.getType();
            Object decoded;
            if (type == String.class) {
                decoded = new String(value, GBK);
            } else if (type == Integer.class) {
                int n = 0;
                for (byte b : value) {
                    n = (n << 8) | (b & 0xFF);
                }
                decoded = n;
            } else if (type == byte.class) {
                decoded = value.length > 0 ? value[0] : (byte) 0;
            } else {
                decoded = value;
            }
            write(field, decoded);
        }
    }

    private static byte[] intBytes(int value) {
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

    private Object read(Field field) {
        try {
            field.setAccessible(true);
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void write(Field field, Object value) {
        try {
            field.setAccessible(true);
            field.set(this, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
