/*
 * Connects through StandardDeviceFactory over a Bluetooth link to a Terminal preset with battery
 * values and the IM81 model. It reads these back through the device, sets and reads the clock, and
 * checks verify.
 */
package com.newland.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.newland.mtype.BatteryInfo;
import com.newland.mtype.DeviceType;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.conn.DeviceConnType;
import com.newland.stub.Terminal;

import core.impl.driver.AbstractDevice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

/** J105: the device reads the terminal's battery, model and clock, sets the clock and checks the link. */
public class J105QueryControlTerminalTest {

    @Test
    public void batteryModelClockAndEcho() throws Exception {
        Terminal terminal = Terminal.plugIn("00:11:22:33:44:05");
        // Level, voltage and status must come back unchanged in BatteryInfo.
        terminal.setBattery(83, 4120, 1);
        terminal.setModel("IM81");
        DeviceManager manager = DeviceManagerProvider.getDeviceManager();
        try {
            manager.init(null, "com.newland.me.StandardDeviceFactory",
                    new DeviceConnParams(DeviceConnType.BLUETOOTH_V100, "00:11:22:33:44:05"));
            manager.connect();
            AbstractDevice device = manager.getDevice();

            BatteryInfo battery = device.getBatteryInfo();
            assertEquals(83, battery.getLevel());
            assertEquals(4120, battery.getVoltage());
            assertEquals(1, battery.getStatus());
            assertEquals(DeviceType.IM81, device.getDeviceInfo().getDeviceType());

            // The terminal clock keeps running between set and read, so the value read back may be
            // up to 2000 ms ahead but must not be behind.
            Date set = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse("20301231235930");
            device.setDeviceDate(set);
            long drift = device.getDeviceDate().getTime() - set.getTime();
            assertTrue("clock read back " + drift + " ms off", drift >= 0 && drift <= 2000);

            // verify must report true for these ASCII bytes on a live link.
            assertTrue(device.verify("ping-82".getBytes("US-ASCII")));
        } finally {
            manager.disconnect();
            terminal.unplug();
        }
    }
}
