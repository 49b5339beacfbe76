// Stand-in for a Newland card terminal (ME mPOS, the K21 processor of a POS, NS3) at the far end
// of the device SDK's Bluetooth, audio-jack, serial or K21 link. No terminal is attached here, so
// this one plays it: it is plugged in at an address, and over its byte link it answers each command
// packet with the answer packet a terminal sends, built from what the caller put on it (the card
// to swipe, the battery, the keys the user will press, ...). Cards are magnetic only, tracks are
// sent in clear (no encryption), and a command it does not know is refused with result code "01".
package com.newland.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Terminal {
    private static final Map<String, Terminal> PLUGGED = new HashMap<String, Terminal>();
    private static final Charset GBK = Charset.forName("GBK");
    private static final byte STX = 0x02;
    private static final byte ETX = 0x03;

    private final String address;
    private Link link;

    private String model = "STAND-IN";
    private int batteryLevel;
    private int batteryVoltage;
    private int batteryStatus;
    private long clockOffset;
    private String[] card;
    private byte[] ksn;
    private final Map<Integer, byte[]> params = new LinkedHashMap<Integer, byte[]>();
    private final Map<Integer, byte[]> keyInfo = new HashMap<Integer, byte[]>();
    private final List<int[]> beeps = new ArrayList<int[]>();
    private boolean poweredOff;
    private byte[] firmware;
    private ByteArrayOutputStream legacyFirmware;
    private int screenWidth = 320;
    private int screenHeight = 240;
    private boolean colorScreen = true;
    private boolean screenOpened;
    private int cursorX;
    private int cursorY;
    private String keys;

    private Terminal(String address) {
        this.address = address;
    }

    /**
     * A new terminal that links at address answer.
     */
    public static synchronized Terminal plugIn(String address) {
        Terminal terminal = new Terminal(address);
        PLUGGED.put(address, terminal);
        return terminal;
    }

    /**
     * The terminal at address, or null when none is plugged in there.
     */
    public static synchronized Terminal reach(String address) {
        return PLUGGED.get(address);
    }

    public void unplug() {
        synchronized (Terminal.class) {
            PLUGGED.remove(address);
        }
        synchronized (this) {
            if (link != null) {
                link.close();
            }
        }
    }

    /**
     * Opens the byte link to this terminal; a link opened before is dropped.
     */
    public synchronized Link connect() throws IOException {
        if (poweredOff) {
            throw new IOException("terminal is off");
        }
        if (link != null) {
            link.close();
        }
        link = new Link();
        return link;
    }

    public synchronized void setModel(String model) {
        this.model = model;
    }

    /**
     * @param level percent, voltage in mV, status 0 on battery, 1 charging, 2 full
     */
    public synchronized void setBattery(int level, int voltage, int status) {
        batteryLevel = level;
        batteryVoltage = voltage;
        batteryStatus = status;
    }

    /**
     * A magnetic card to be read by the next swipe: its number, tracks 1-3 (null for none), expiry
     * (YYMM) and service code.
     */
    public synchronized void swipeCard(String pan, String track1, String track2, String track3,
                                       String expiry, String serviceCode) {
        card = new String[]{pan, track1, track2, track3, expiry, serviceCode};
    }

    /**
     * The DUKPT key serial number (10 bytes) sent with swipes.
     */
    public synchronized void setKsn(byte[] ksn) {
        this.ksn = ksn;
    }

    public synchronized void loadKeyInfo(int keyType, byte[] info) {
        keyInfo.put(keyType, info);
    }

    public synchronized void setScreen(int width, int height, boolean color) {
        screenWidth = width;
        screenHeight = height;
        colorScreen = color;
    }

    /**
     * What the user types at the next input on the terminal: text, or the number of a menu item.
     */
    public synchronized void pressKeys(String keys) {
        this.keys = keys;
    }

    /**
     * The buzzer runs so far: count, frequency, duration and interval of each.
     */
    public synchronized List<int[]> getBeeps() {
        return new ArrayList<int[]>(beeps);
    }

    /**
     * The firmware image the last finished update left, or null.
     */
    public synchronized byte[] getFirmware() {
        return firmware == null ? null : firmware.clone();
    }

    private synchronized byte[] answer(byte[] packet) {
        int length = ((packet[1] & 0xFF) << 8) | (packet[2] & 0xFF);
        if (poweredOff || packet[length + 3] != ETX || packet[length + 4] != lrc(packet, 1, length + 3)) {
            return null;
        }
        Reader in = new Reader(Arrays.copyOfRange(packet, 3, length + 3));
        int code = (in.u8() << 8) | in.u8();
        Writer out = new Writer();
        out.u8(code >> 8);
        out.u8(code);
        out.ascii("00");
        switch (code) {
            case 0x0001: // handshake: ready, link protocol 1
                out.u8(0);
                out.u8(1);
                break;
            case 0x1D08: // reset: nothing is pending here
            case 0xD102:
                break;
            case 0x1D01:
                beeps.add(new int[]{in.u16(), in.u16(), in.u16(), in.u16()});
                break;
            case 0x1D02:
                out.bytes(bcd(format().format(System.currentTimeMillis() + clockOffset)));
                break;
            case 0x1D03:
                try {
                    clockOffset = format().parse(digits(in.fixed(7))).getTime() - System.currentTimeMillis();
                } catch (ParseException e) {
                    return refuse(code, "03");
                }
                break;
            case 0x1D04:
                out.u8(batteryLevel);
                out.u16(batteryVoltage);
                out.u8(batteryStatus);
                break;
            case 0x1D05:
                out.var2(in.var2());
                break;
            case 0x1D06:
                poweredOff = in.u8() == 0;
                break;
            case 0x1D09:
                out.var2(tlv(params, tags(in.var1())));
                break;
            case 0x1D0A:
                params.putAll(items(in.var2()));
                break;
            case 0x1D0B: {
                List<Integer> types = new ArrayList<Integer>();
                for (byte type : in.var1()) {
                    types.add(type & 0xFF);
                }
                out.var2(tlv(keyInfo, types));
                break;
            }
            case 0x1D0C:
                firmwareChunk(in.u8(), in.s32(), in.s32(), in.var2(), out);
                break;
            case 0x1D0D:
                legacyFirmwareChunk(in.u8(), in.var2(), out);
                break;
            case 0x1D0E:
                out.var1(model.getBytes(GBK));
                break;
            case 0x1D0F: // terminal id
            case 0x1D10: // control key
                in.var1();
                break;
            case 0x1102:
                swipe(in, out);
                break;
            case 0xD105:
                swipeWithKeys(in, out);
                break;
            case 0x1C01:
                screenControl(in.u8());
                break;
            case 0x1C02:
            case 0x1C03:
            case 0x1C06:
                break;
            case 0x1C04:
                if (in.u8() == 1) {
                    cursorX = in.u16();
                    cursorY = in.u16();
                }
                out.u16(cursorX);
                out.u16(cursorY);
                break;
            case 0x1C05:
                out.u16(screenWidth);
                out.u16(screenHeight);
                out.u8(colorScreen ? 1 : 0);
                out.u8(screenOpened ? 1 : 0);
                break;
            case 0x1C07:
                userInput(in, out);
                break;
            default:
                return refuse(code, "01");
        }
        return frame(out.toByteArray());
    }

    private byte[] refuse(int code, String result) {
        Writer out = new Writer();
        out.u8(code >> 8);
        out.u8(code);
        out.ascii(result);
        return frame(out.toByteArray());
    }

    /** SwipeConfig 0x1102: answers the card if the swiper was opened and a card was swiped. */
    private void swipe(Reader in, Writer out) {
        int readMode = in.u8();
        in.u8(); // timeout
        in.u8(); // mode
        int mask = in.u8();
        String[] read = card;
        card = null;
        if ((readMode & 0x01) == 0 || read == null) {
            out.u8(0x11);
            return;
        }
        String pan = read[0];
        int lead = (mask >> 4) & 0x0F;
        int trail = mask & 0x0F;
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < pan.length(); i++) {
            boolean clear = mask == 0xFF || i < lead || i >= pan.length() - trail;
            shown.append(clear ? pan.charAt(i) : 'E');
        }
        out.u8(0x01);
        out.var1(bcdPadded(shown.toString(), 10));
        for (int t = 1; t <= 3; t++) {
            out.var2(read[t] == null ? new byte[0] : read[t].getBytes(GBK));
        }
        out.var1((read[4] + read[5]).getBytes(GBK));
        out.var1(ksn == null ? new byte[0] : ksn);
        out.var2(new byte[0]);
    }

    /** SwipeKeyConfig 0xD105: answers the tracks asked for, the masked number and its SHA-1. */
    private void swipeWithKeys(Reader in, Writer out) {
        int keyType = in.u8();
        int mode = in.u8();
        byte[] panMask = in.fixed(10);
        String[] read = card;
        card = null;
        if (read == null) {
            out.u8(0x62);
            return;
        }
        String pan = read[0];
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < pan.length(); i++) {
            int nibble = i / 2 < panMask.length ? (i % 2 == 0 ? (panMask[i / 2] >> 4) & 0x0F : panMask[i / 2] & 0x0F) : 0;
            shown.append(nibble == 0 ? pan.charAt(i) : 'E');
        }
        int tracks = mode == 0x12 ? 0x02 : mode;
        out.u8(0x00);
        out.bytes(bcdPadded(shown.toString(), 10));
        out.bytes(sha1(pan.getBytes(GBK)));
        out.u8(mode);
        for (int t = 1; t <= 3; t++) {
            boolean wanted = (tracks & (1 << (t - 1))) != 0;
            out.var2(wanted && read[t] != null ? read[t].getBytes(GBK) : new byte[0]);
        }
        out.bytes(read[4].getBytes(GBK));
        out.bytes(read[5].getBytes(GBK));
        out.bytes(keyType == 0x01 && ksn != null ? ksn : new byte[10]);
        out.var2(new byte[0]);
    }

    private void firmwareChunk(int stage, int offset, int max, byte[] data, Writer out) {
        if (stage == 0 || firmware == null || firmware.length != max) {
            if (stage == 2) {
                out.ascii("06");
                out.var1(new byte[0]);
                return;
            }
            firmware = new byte[max];
        }
        if (stage != 2) {
            int at = Math.max(0, offset);
            if (at + data.length > firmware.length) {
                out.ascii("05");
                out.var1(new byte[0]);
                return;
            }
            System.arraycopy(data, 0, firmware, at, data.length);
        }
        out.ascii("00");
        out.var1(stage == 2 ? new byte[0] : sha1(data));
    }

    private void legacyFirmwareChunk(int stage, byte[] data, Writer out) {
        if (stage == 0) {
            legacyFirmware = new ByteArrayOutputStream();
        }
        if (legacyFirmware == null) {
            out.ascii("06");
            out.var1(new byte[0]);
            return;
        }
        if (stage == 2) {
            firmware = legacyFirmware.toByteArray();
            legacyFirmware = null;
            out.ascii("00");
            out.var1(new byte[0]);
            return;
        }
        legacyFirmware.write(data, 0, data.length);
        out.ascii("00");
        out.var1(sha1(data));
    }

    private void screenControl(int operation) {
        if (operation == 0) {
            screenOpened = true;
        } else if (operation == 1) {
            screenOpened = false;
        } else if (operation == 3) {
            cursorX = 0;
            cursorY = 0;
        }
    }

    /** 0x1C07: status 0 with what the user typed (or the menu item chosen), 1 when nobody typed, 2 for no such item. */
    private void userInput(Reader in, Writer out) {
        int kind = in.u8();
        in.u16(); // timeout
        in.var1(); // title
        byte[] items = in.var2();
        String typed = keys;
        keys = null;
        if (typed == null) {
            out.u8(1);
            out.u8(0);
            out.var1(new byte[0]);
            return;
        }
        if (kind >= 2) {
            int count = items.length == 0 ? 0 : new String(items, GBK).split("\u0000", -1).length;
            int chosen;
            try {
                chosen = Integer.parseInt(typed.trim());
            } catch (NumberFormatException e) {
                chosen = 0;
            }
            boolean valid = chosen >= 1 && chosen <= count;
            out.u8(valid ? 0 : 2);
            out.u8(valid ? chosen - 1 : 0);
        } else {
            out.u8(0);
            out.u8(0);
        }
        out.var1(typed.getBytes(GBK));
    }

    private static List<Integer> tags(byte[] data) {
        List<Integer> tags = new ArrayList<Integer>();
        int pos = 0;
        while (pos < data.length) {
            int tag = data[pos] & 0xFF;
            if ((data[pos++] & 0x1F) == 0x1F) {
                do {
                    tag = (tag << 8) | (data[pos] & 0xFF);
                } while ((data[pos++] & 0x80) != 0);
            }
            tags.add(tag);
        }
        return tags;
    }

    private static Map<Integer, byte[]> items(byte[] data) {
        Map<Integer, byte[]> items = new LinkedHashMap<Integer, byte[]>();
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
            items.put(tag, Arrays.copyOfRange(data, pos, pos + length));
            pos += length;
        }
        return items;
    }

    private static byte[] tlv(Map<Integer, byte[]> store, List<Integer> tags) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int tag : tags) {
            byte[] value = store.get(tag);
            if (value == null) {
                continue;
            }
            for (int shift = 16; shift >= 0; shift -= 8) {
                if ((tag >>> shift) != 0 || shift == 0) {
                    out.write(tag >>> shift);
                }
            }
            if (value.length > 0xFF) {
                out.write(0x82);
                out.write(value.length >> 8);
            } else if (value.length > 0x7F) {
                out.write(0x81);
            }
            out.write(value.length);
            out.write(value, 0, value.length);
        }
        return out.toByteArray();
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    }

    private static byte[] bcd(String digits) {
        byte[] bcd = new byte[digits.length() / 2];
        for (int i = 0; i < bcd.length; i++) {
            bcd[i] = (byte) ((Character.digit(digits.charAt(2 * i), 16) << 4) | Character.digit(digits.charAt(2 * i + 1), 16));
        }
        return bcd;
    }

    /** Digits and 'E' marks as nibbles, filled with F up to size bytes. */
    private static byte[] bcdPadded(String digits, int size) {
        StringBuilder s = new StringBuilder(digits);
        while (s.length() < size * 2) {
            s.append('F');
        }
        return bcd(s.toString());
    }

    private static String digits(byte[] bcd) {
        StringBuilder s = new StringBuilder();
        for (byte b : bcd) {
            s.append(Character.forDigit((b >> 4) & 0x0F, 16)).append(Character.forDigit(b & 0x0F, 16));
        }
        return s.toString();
    }

    private static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte lrc(byte[] data, int from, int count) {
        byte lrc = 0;
        for (int i = from; i < from + count; i++) {
            lrc ^= data[i];
        }
        return lrc;
    }

    private static byte[] frame(byte[] body) {
        byte[] packet = new byte[body.length + 5];
        packet[0] = STX;
        packet[1] = (byte) (body.length >> 8);
        packet[2] = (byte) body.length;
        System.arraycopy(body, 0, packet, 3, body.length);
        packet[body.length + 3] = ETX;
        packet[body.length + 4] = lrc(packet, 1, body.length + 3);
        return packet;
    }

    private static final class Reader {
        private final byte[] data;
        private int pos;

        Reader(byte[] data) {
            this.data = data;
        }

        int u8() {
            return data[pos++] & 0xFF;
        }

        int u16() {
            return (u8() << 8) | u8();
        }

        int s32() {
            return (u16() << 16) | u16();
        }

        byte[] fixed(int n) {
            byte[] b = Arrays.copyOfRange(data, pos, pos + n);
            pos += n;
            return b;
        }

        byte[] var1() {
            return fixed(u8());
        }

        byte[] var2() {
            return fixed(u16());
        }
    }

    private static final class Writer extends ByteArrayOutputStream {

        void u8(int v) {
            write(v);
        }

        void u16(int v) {
            write(v >> 8);
            write(v);
        }

        void ascii(String s) {
            bytes(s.getBytes(GBK));
        }

        void bytes(byte[] b) {
            write(b, 0, b.length);
        }

        void var1(byte[] b) {
            u8(b.length);
            bytes(b);
        }

        void var2(byte[] b) {
            u16(b.length);
            bytes(b);
        }
    }

    /**
     * The byte link to the terminal: what is written to its output stream reaches the terminal,
     * whose answers come out of its input stream.
     */
    public final class Link {
        private final ByteArrayOutputStream request = new ByteArrayOutputStream();
        private final ByteArrayOutputStream answers = new ByteArrayOutputStream();
        private int readPos;
        private boolean closed;

        private final InputStream input = new InputStream() {
            @Override
            public int available() {
                synchronized (Link.this) {
                    return answers.size() - readPos;
                }
            }

            @Override
            public int read() throws IOException {
                synchronized (Link.this) {
                    while (readPos >= answers.size() && !closed) {
                        try {
                            Link.this.wait();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            throw new IOException("interrupted");
                        }
                    }
                    if (readPos >= answers.size()) {
                        return -1;
                    }
                    return answers.toByteArray()[readPos++] & 0xFF;
                }
            }
        };

        private final OutputStream output = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                byte[] packet;
                synchronized (Link.this) {
                    if (closed) {
                        throw new IOException("link closed");
                    }
                    request.write(b);
                    packet = takePacket();
                }
                if (packet != null) {
                    byte[] answer = answer(packet);
                    if (answer != null) {
                        synchronized (Link.this) {
                            answers.write(answer, 0, answer.length);
                            Link.this.notifyAll();
                        }
                    }
                }
            }
        };

        private byte[] takePacket() {
            byte[] bytes = request.toByteArray();
            int start = 0;
            while (start < bytes.length && bytes[start] != STX) {
                start++;
            }
            if (bytes.length - start < 3) {
                return null;
            }
            int size = (((bytes[start + 1] & 0xFF) << 8) | (bytes[start + 2] & 0xFF)) + 5;
            if (bytes.length - start < size) {
                return null;
            }
            request.reset();
            request.write(bytes, start + size, bytes.length - start - size);
            return Arrays.copyOfRange(bytes, start, start + size);
        }

        public InputStream getInputStream() {
            return input;
        }

        public OutputStream getOutputStream() {
            return output;
        }

        public synchronized void close() {
            closed = true;
            notifyAll();
        }
    }
}
