package com.newland.mtype.tlv;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of BER-TLV items (tag, value), as terminal parameters, key information and EMV
 * data travel. Tags are written in their own bytes (0x9F02 as 9F 02); lengths below 0x80 take one
 * byte, longer ones 81 xx or 82 xx xx.
 */
public class TLVPackage {
    private final List<Integer> tags = new ArrayList<Integer>();
    private final List<byte[]> values = new ArrayList<byte[]>();

    public void append(int tag, byte[] value) {
        tags.add(tag);
        values.add(value);
    }

    /**
     * The value of the first item with this tag, or null.
     */
    public byte[] getValue(int tag) {
        int i = tags.indexOf(tag);
        return i < 0 ? null : values.get(i);
    }

    public List<Integer> getTags() {
        return new ArrayList<Integer>(tags);
    }

    public byte[] pack() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < tags.size(); i++) {
            byte[] tag = tagBytes(tags.get(i));
            out.write(tag, 0, tag.length);
            byte[] value = values.get(i);
            int length = value.length;
            if (length > 0xFF) {
                out.write(0x82);
                out.write(length >> 8);
                out.write(length);
            } else if (length > 0x7F) {
                out.write(0x81);
                out.write(length);
            } else {
                out.write(length);
            }
            out.write(value, 0, length);
        }
        return out.toByteArray();
    }

    /**
     * The items of packed TLV bytes.
     */
    public static TLVPackage unpack(byte[] data) {
        TLVPackage tlv = new TLVPackage();
        int pos = 0;
        while (pos < data.length) {
            int tag = data[pos] & 0xFF;
            if ((data[pos++] & 0x1F) == 0x1F) {
                do {
                    tag = (tag << 8) | (data[pos] & 0xFF);
                } while ((data[pos++] & 0x80) != 0);
            }
            int length = data[pos++] & 0xFF;
            if (length > 0x80) {
                int count = length & 0x7F;
                length = 0;
                for (int i = 0; i < count; i++) {
                    length = (length << 8) | (data[pos++] & 0xFF);
                }
            }
            byte[] value = new byte[length];
            System.arraycopy(data, pos, value, 0, length);
            pos += length;
            tlv.append(tag, value);
        }
        return tlv;
    }

    /**
     * The bytes of a tag, e.g. 0x9F02 gives 9F 02 and 0x95 gives 95.
     */
    public static byte[] tagBytes(int tag) {
        int count = tag > 0xFFFF ? 3 : tag > 0xFF ? 2 : 1;
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            bytes[count - 1 - i] = (byte) (tag >>> (8 * i));
        }
        return bytes;
    }
}
