/*
 * Supplies the factory hooks for this device family. Every device it creates is a DefaultDevice
 * wrapped around the given connector, every connection policy is a FixedTimeoutPolicy built with
 * 3, and the only connection factory offered is a single EmbeddedConnectionFactory.
 */
package com.newland.me;

import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtypex.connection.ConnectionFactory;
import com.newland.mtypex.connection.ConnectionPolicy;
import com.newland.mtypex.connection.DeviceConnector;

import core.impl.driver.AbstractDevice;
import core.impl.driver.AbstractDeviceFactory;
import core.impl.driver.embedded.EmbeddedConnectionFactory;

import java.util.ArrayList;
import java.util.List;

public class DeviceProvider extends AbstractDeviceFactory {
	
	/**
	 * Filled once by the static block when the class loads, and returned by getPolicies itself, so
	 * every provider instance hands out this same list.
	 */
	private static final List<ConnectionFactory> descriptors = new ArrayList<ConnectionFactory>();
	
	static{
		descriptors.add(new EmbeddedConnectionFactory());
	}
	
    @Override
    protected AbstractDevice createDevice(DeviceConnector deviceController) {
        return new DefaultDevice(deviceController);
    }

     @Override
    protected ConnectionPolicy createPolicy(DeviceConnParams conn) {
        // The conn parameters are not read; every connection gets the same policy setting.
        return new FixedTimeoutPolicy(3);
    }

	@Override
	protected List<ConnectionFactory> getPolicies() {
		return descriptors;
	}

}
