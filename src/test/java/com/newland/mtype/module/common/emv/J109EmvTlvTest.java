/*
 * Fills an EmvTransData, packs it as TLV and checks one tag's bytes in the packed form. It stores
 * the package on a Bluetooth terminal with setDeviceParams, then reads chosen tags back into a
 * fresh bean. The tags are EMV ones: 9F02 amount, 9A date, 84 AID, 9F36 transaction counter, 9F27
 * cryptogram type and 5F2A currency code.
 */
package com.newland.mtype.module.common.emv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.newland.me.DeviceManager;
import com.newland.me.DeviceManagerProvider;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.conn.DeviceConnType;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.stub.Terminal;

import core.impl.driver.AbstractDevice;

import org.junit.Test;

/** J109: an EMV bean goes to the terminal as TLV items and comes back from the tags asked for. */
public class J109EmvTlvTest {

    @Test
    public void transactionDataTravelsAsTlv() {
        EmvTransData sent = new EmvTransData();
        sent.setAmount("000000012345");
        sent.setTxnDate("301231");
        sent.setAid(new byte[]{(byte) 0xA0, 0, 0, 3, 0x33, 1, 1, 1});
        sent.setTxnCounter(0x1234);
        sent.setCryptogramType((byte) 0x80);

        TLVPackage packed = sent.toTLVPackage();
        // Tag 9F36 is followed by length 0x02 and the counter 0x1234 as the big-endian bytes 0x12
        // 0x34.
        assertArrayEquals(new byte[]{0x02, 0x12, 0x34}, slice(packed.pack(), new byte[]{(byte) 0x9F, 0x36}, 3));

        Terminal terminal = Terminal.plugIn("00:11:22:33:44:09");
        DeviceManager manager = DeviceManagerProvider.getDeviceManager();
        try {
            manager.init(null, "com.newland.me.BluetoothDeviceFactory",
                    new DeviceConnParams(DeviceConnType.BLUETOOTH_V100, "00:11:22:33:44:09"));
            manager.connect();
            AbstractDevice device = manager.getDevice();
            device.setDeviceParams(packed);

            EmvTransData read = new EmvTransData();
            // 5F2A is requested although it was never set; the issuer country was never set
            // either, so it reads back null.
            read.fromTLVPackage(device.getDeviceParams(0x9F02, 0x9A, 0x84, 0x9F36, 0x9F27, 0x5F2A));
            assertEquals("000000012345", read.getAmount());
            assertEquals("301231", read.getTxnDate());
            assertArrayEquals(sent.getAid(), read.getAid());
            assertEquals(Integer.valueOf(0x1234), read.getTxnCounter());
            assertEquals((byte) 0x80, read.getCryptogramType());
            assertNull(read.getIssuerCountry());
        } finally {
            manager.disconnect();
            terminal.unplug();
        }
    }

    /** The length byte and value after the first occurrence of tag in the packed TLV. */
    private static byte[] slice(byte[] tlv, byte[] tag, int size) {
        // Only tag[0] and tag[1] are compared, so tags must be two bytes long; the loop bound
        // keeps tlv[i + 1] inside the array.
        for (int i = 0; i + tag.length < tlv.length; i++) {
            if (tlv[i] == tag[0] && tlv[i + 1] == tag[1]) {
                byte[] out = new byte[size];
                // Copying starts right after the tag, so out[0] is the length byte; if fewer than
                // size bytes remain, arraycopy throws IndexOutOfBoundsException.
                System.arraycopy(tlv, i + 2, out, 0, size);
                return out;
            }
        }
        // Null when the tag never appears.
        return null;
    }
}
