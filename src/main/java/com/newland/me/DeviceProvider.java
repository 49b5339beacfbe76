package com.newland.me;

import com.newland.mtype.conn.ConnParams;
import com.newland.mtypex.base.DeviceController;
import com.newland.mtypex.base.DeviceDescriptor;
import com.newland.mtypex.base.LinkConfig;

import core.device.protocol.AbstractDeviceProvider;
import core.device.protocol.Device;
import core.device.protocol.descriptor.DefaultDeviceDescriptor;

import java.util.ArrayList;
import java.util.List;

public class DeviceProvider extends AbstractDeviceProvider {
	
	/**
	 * Static, so every provider instance shares this single list.
	 */
	private static final List<DeviceDescriptor> descriptors = new ArrayList<DeviceDescriptor>();
	
	static{
		descriptors.add(new DefaultDeviceDescriptor());
	}
	
    @Override
    protected Device createDevice(DeviceController deviceController) {
        return new DefaultDevice(deviceController);
    }

     @Override
    protected LinkConfig createLinkConfig(ConnParams conn) {
        // The connection parameters are ignored, and every link gets the same policy.
        return new FixedTimeoutPolicy(3);
    }

	@Override
	protected List<DeviceDescriptor> getDescriptors() {
		// Returns the shared list itself, so changes made through it are seen by all providers.
		return descriptors;
	}

}
