/*
 * Writes 5000 seeded random bytes to a temp file and sends them to a serial Terminal through
 * LiteDeviceFactory's updateFirmwareWithOffset, starting at offset 0. Each listener call is
 * recorded as a string. The events list fixes both the order and the content of the calls, and the
 * terminal's stored firmware must equal the file byte for byte.
 */
package com.newland.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.newland.mtype.UpdateListener;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.conn.DeviceConnType;
import com.newland.stub.Terminal;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;

/** J106: firmware goes in 1024-byte chunks, each checked against the terminal's SHA-1, with progress every fifth chunk. */
public class J106FirmwareUpdateTest {

    @Test
    public void chunkedUpdateReachesTheTerminalWhole() throws Exception {
        byte[] firmware = new byte[5000];
        // A fixed seed gives the same bytes on every run; 5000 is not a multiple of 1024, so the
        // last chunk holds 5000 - 4096 = 904 bytes.
        new Random(106).nextBytes(firmware);
        File file = File.createTempFile("firmware", ".bin");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        out.write(firmware);
        out.close();

        Terminal terminal = Terminal.plugIn("/dev/ttyS-j106");
        // Final so that the anonymous listener can append to it.
        final List<String> events = new ArrayList<String>();
        DeviceManager manager = DeviceManagerProvider.getDeviceManager();
        try {
            manager.init(null, "com.newland.me.LiteDeviceFactory",
                    new DeviceConnParams(DeviceConnType.SERIAL_V100, "/dev/ttyS-j106"));
            manager.connect();
            manager.getDevice().updateFirmwareWithOffset(file, new UpdateListener() {
                public void onStart(int total) {
                    events.add("start " + total);
                }

                public void onProgress(int percent, int offset) {
                    events.add(percent + "% at " + offset);
                }

                public void onFinished() {
                    events.add("finished");
                }

                public void onError(String message, Exception e) {
                    // An error would add an entry and so break the expected events string.
                    events.add("error " + message + " " + e);
                }
            }, 0);

            // 5 chunks: the fifth starts at 4 * 1024 = 4096, 4096 * 100 / 5000 = 81
            assertEquals("[start 5000, 81% at 4096, finished]", events.toString());
            assertArrayEquals(firmware, terminal.getFirmware());
        } finally {
            manager.disconnect();
            terminal.unplug();
        }
    }
}
