/*
 * Connects the provider's DeviceManager with a factory class name and a DeviceConnType, then
 * checks which AbstractDevice subclass comes back and that it echoes a VerifyCommand. A Terminal
 * is plugged in at each address before the connect and unplugged in finally. The manager is
 * disconnected after each test, so each link starts from a new connect.
 */
package com.newland.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.newland.me.command.device.VerifyCommand;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.conn.DeviceConnType;
import com.newland.stub.Terminal;

import core.impl.driver.AbstractDevice;

import org.junit.After;
import org.junit.Test;

/** J103: the device manager connects a terminal through the factory named, picking the device for the link kind. */
public class J103ConnectTerminalTest {

    @After
    public void disconnect() {
        // This also runs after the refused link, where connect threw.
        DeviceManagerProvider.getDeviceManager().disconnect();
    }

    private static AbstractDevice connect(String factory, DeviceConnType type, String address) {
        DeviceManager manager = DeviceManagerProvider.getDeviceManager();
        manager.init(null, factory, new DeviceConnParams(type, address));
        manager.connect();
        return manager.getDevice();
    }

    @Test
    public void eachFactoryBuildsItsDeviceForTheLinkKind() {
        // Each row holds the factory class name, the DeviceConnType constant name, the address and
        // the expected simple class name of the device.
        String[][] links = {
                {"com.newland.me.DeviceFactory", "K21_V100", "/dev/k21-j103", "FullDevice"},
                {"com.newland.me.DeviceFactory", "NS3_V100", "/dev/ns3-j103", "ScannerDevice"},
                {"com.newland.me.LiteDeviceFactory", "AUDIOINOUT_V100", "audio-j103", "LiteDevice"},
                {"com.newland.me.StandardDeviceFactory", "SERIAL_V100", "/dev/ttyS-j103", "StandardDevice"},
                {"com.newland.me.BluetoothDeviceFactory", "BLUETOOTH_V100", "00:11:22:33:44:03", "BluetoothDevice"},
                {"com.newland.me.DeviceProvider", "EMBEDDED_V100", "embedded-j103", "DefaultDevice"},
        };
        // The probe must come back byte for byte in the VerifyResponse.
        byte[] probe = {0x11, 0x22, 0x33, (byte) 0xF0};
        for (String[] link : links) {
            Terminal terminal = Terminal.plugIn(link[2]);
            try {
                AbstractDevice device = connect(link[0], DeviceConnType.valueOf(link[1]), link[2]);
                assertEquals(link[3], device.getClass().getSimpleName());
                VerifyCommand.VerifyResponse echo = (VerifyCommand.VerifyResponse) device.execute(new VerifyCommand(probe));
                assertArrayEquals(probe, echo.getData());
            } finally {
                // Unplugged even when an assertion fails, so a failed row does not leave its
                // terminal plugged in.
                terminal.unplug();
            }
        }
    }

    /**
     * BluetoothDeviceFactory with a SERIAL_V100 link must fail with DeviceInvokeException, and no
     * terminal is plugged in at this address.
     */
    @Test(expected = DeviceInvokeException.class)
    public void aLinkKindTheFactoryDoesNotOfferIsRefused() {
        connect("com.newland.me.BluetoothDeviceFactory", DeviceConnType.SERIAL_V100, "/dev/ttyS-j103b");
    }
}
