/*
 * Builds a K21_V100 device through DeviceFactory for two terminal models and ROM releases, then
 * compares the modules each one registers. The model is set on the plugged-in Terminal and the
 * release on the static DeviceBuild.Version.RELEASE before connecting, because the module list is
 * decided while the device is built. The finally block disconnects, resets RELEASE and unplugs
 * both terminals, so later tests see none of this state.
 */
package com.newland.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.newland.os.DeviceBuild;

import com.newland.me.module.security.K21SecurityModule;
import com.newland.mtype.ModuleType;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.conn.DeviceConnType;
import com.newland.stub.Terminal;

import core.impl.driver.AbstractDevice;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** J104: a K21 POS registers its modules (in BaseDevice's constructor and again in its own; each put replaces the last), with the cash box only on an IM81 and SM only from ROM patch 27. */
public class J104DeviceModulesTest {

    private static AbstractDevice fullDevice(String model, String release, String address) {
        Terminal terminal = Terminal.plugIn(address);
        terminal.setModel(model);
        // This is a global field, and it stays changed for every later connect until it is reset
        // in finally.
        DeviceBuild.Version.RELEASE = release;
        DeviceManager manager = DeviceManagerProvider.getDeviceManager();
        manager.init(null, "com.newland.me.DeviceFactory", new DeviceConnParams(DeviceConnType.K21_V100, address));
        manager.connect();
        return manager.getDevice();
    }

    @Test
    public void modulesFollowTheModelAndTheRomRelease() {
        try {
            // IM81 with patch 27 in the release, so both the cash box and SM are expected.
            AbstractDevice im81 = fullDevice("IM81", "5.1.27", "/dev/k21-j104a");
            List<String> names = Arrays.asList(im81.getModuleNames());
            List<ModuleType> types = Arrays.asList(im81.getModuleTypes());
            assertTrue(names.containsAll(Arrays.asList("EMV_INNERLEVEL2", "USB_SERIAL", "RFCARD", "SIGNATURE", "CASH_BOX")));
            assertEquals(16, types.size());
            assertTrue(types.contains(ModuleType.COMMON_SM));
            assertTrue(im81.getModule(ModuleType.COMMON_SECURITY) instanceof K21SecurityModule);

            // The same manager is initialised again for an ME51 on release "5.1", which has no
            // patch number, so neither the cash box nor SM is registered and only four module
            // names remain.
            AbstractDevice other = fullDevice("ME51", "5.1", "/dev/k21-j104b");
            assertEquals(4, other.getModuleNames().length);
            assertFalse(Arrays.asList(other.getModuleNames()).contains("CASH_BOX"));
            assertFalse(Arrays.asList(other.getModuleTypes()).contains(ModuleType.COMMON_SM));
            // Looking up a name that was never registered gives null rather than an exception.
            assertEquals(null, other.getModuleByName("CASH_BOX"));
        } finally {
            DeviceManagerProvider.getDeviceManager().disconnect();
            DeviceBuild.Version.RELEASE = "";
            // The terminals are reached again by address, because fullDevice keeps no reference to
            // them.
            Terminal.reach("/dev/k21-j104a").unplug();
            Terminal.reach("/dev/k21-j104b").unplug();
        }
    }
}
