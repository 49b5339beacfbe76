/*
 * Produces StandardDevice drivers over Bluetooth, audio port or serial connections, each with a
 * FixedTimeoutPolicy. It matches LiteDeviceFactory except for the device class it creates.
 */
package com.newland.me;

import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.conn.DeviceConnType;
import com.newland.mtypex.audioport.AudioPortConnectionFactory;
import com.newland.mtypex.bluetooth.BluetoothConnectionFactory;
import com.newland.mtypex.connection.ConnectionFactory;
import com.newland.mtypex.connection.ConnectionPolicy;
import com.newland.mtypex.connection.DeviceConnector;
import core.impl.driver.AbstractDevice;
import core.impl.driver.AbstractDeviceFactory;
import core.impl.driver.serial.SerialConnectionFactory;

import java.util.ArrayList;
import java.util.List;

public class StandardDeviceFactory extends DeviceFactoryBase {

	/**
	 * Static and shared by all instances; it is filled once in the static block, using the
	 * application context as read at class initialization.
	 */
	private static final List<ConnectionFactory> policies = new ArrayList<ConnectionFactory>();
	
	static{
		policies.add(new BluetoothConnectionFactory(AbstractDeviceFactory.getApplicationContext()));
		policies.add(new AudioPortConnectionFactory(AbstractDeviceFactory.getApplicationContext()));
        policies.add(new SerialConnectionFactory(AbstractDeviceFactory.getApplicationContext()));
	}
	
    @Override
    protected AbstractDevice createDevice(DeviceConnector comConnector) {
        // Every connector is wrapped in a StandardDevice, whatever its type.
        return new StandardDevice(comConnector);
    }

	@Override
	protected ConnectionPolicy createPolicy(DeviceConnParams connInfo) {
        // AUDIOINOUT_V100 gets 12 seconds, which becomes a 12000 ms connect timeout; any other
        // connection type gets 3 seconds, or 3000 ms.
        if(connInfo.getConnType() == DeviceConnType.AUDIOINOUT_V100) {
            return new FixedTimeoutPolicy(12);
        } else {
            return new FixedTimeoutPolicy(3);
        }
	}

	@Override
	protected List<ConnectionFactory> getPolicies() {
		return policies;
	}
}
