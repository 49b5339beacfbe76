/*
 * Sends a PollingParams command to a K21 terminal and checks that the terminal recorded exactly
 * one beep request carrying the four values in order.
 */
package com.newland.me.command.buzzer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.newland.me.DeviceManager;
import com.newland.me.DeviceManagerProvider;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.conn.DeviceConnType;
import com.newland.stub.Terminal;

import org.junit.Test;

/** J108: the buzzer command carries count, frequency, duration and interval as two bytes each. */
public class J108BuzzerTest {

    @Test
    public void theTerminalBeepsAsAsked() {
        Terminal terminal = Terminal.plugIn("/dev/k21-j108");
        DeviceManager manager = DeviceManagerProvider.getDeviceManager();
        try {
            manager.init(null, "com.newland.me.DeviceFactory", new DeviceConnParams(DeviceConnType.K21_V100, "/dev/k21-j108"));
            manager.connect();
            // The values 3, 2700, 150 and 300 each fit in two bytes, which holds anything up to
            // 65535.
            manager.getDevice().execute(new PollingParams(3, 2700, 150, 300));

            assertEquals(1, terminal.getBeeps().size());
            assertArrayEquals(new int[]{3, 2700, 150, 300}, terminal.getBeeps().get(0));
        } finally {
            manager.disconnect();
            terminal.unplug();
        }
    }
}
