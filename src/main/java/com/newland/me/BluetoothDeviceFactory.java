/*
 * Builds BluetoothDevice drivers and their connection settings. The shared factory list offers
 * only a Bluetooth connection factory, and createDevice wraps the resulting connector in a
 * BluetoothDevice. createPolicy hands out a BluetoothPolicy that keeps the link alive, does not
 * reconnect, and handshakes with the device.
 */
package com.newland.me;

import com.newland.me.command.SwipeParams;
import com.newland.me.command.link.HandshakeCommand;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtypex.bluetooth.BluetoothConnectionFactory;
import com.newland.mtypex.connection.ConnectionFactory;
import com.newland.mtypex.connection.ConnectionPolicy;
import com.newland.mtypex.connection.DeviceConnection;
import com.newland.mtypex.connection.DeviceConnector;
import core.impl.driver.AbstractDevice;
import core.impl.driver.AbstractDeviceFactory;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceFactory extends AbstractDeviceFactory {
	/**
	 * Static, so every instance shares this list; the application context is read once, when the
	 * class initializer runs.
	 */
	private static final List<ConnectionFactory> policies = new ArrayList<ConnectionFactory>();
	
	static{
		policies.add(new BluetoothConnectionFactory(getApplicationContext()));
	}

    @Override
    public AbstractDevice createDevice(DeviceConnector comConnector) {
        return new BluetoothDevice(comConnector);
    }

    @Override
    protected ConnectionPolicy createPolicy(DeviceConnParams connInfo) {
        // connInfo is ignored, and each call returns a new BluetoothPolicy with the same fixed
        // values.
        return new BluetoothPolicy();
    }
    
    @Override
    public List<ConnectionFactory> getPolicies() {
        return policies;
    }

    /**
     * Connect timeout is 3000 ms, handshake interval 200, retry count -1, handshake timeout 300
     * and reset timeout 2000, with keep-alive on.
     */
    private class BluetoothPolicy implements ConnectionPolicy {

        @Override
        public boolean isKeepAlive() {
            return true;
        }

        @Override
        public boolean isAutoReconnect() {
            return false;
        }

        @Override
        public long getConnectTimeout() {
            return 3000;
        }

        @Override
        public long getHandshakeInterval() {
            return 200;
        }

        @Override
        public int getHandshakeRetryCount() {
            return -1;
        }

        @Override
        public long getHandshakeTimeout() {
            return 300;
        }

        @Override
        public int handshake(DeviceConnection connection) throws Exception {
            if(null != connection) {
                HandshakeCommand.Response retVal = (HandshakeCommand.Response) connection.execute(new HandshakeCommand(), getHandshakeTimeout());
                if(null==retVal){
                    return -1;
                } else if(retVal.isSuccess()) {
                    return retVal.getResult();
                } else {
                    return -1;
                }
            } else {
                return -1;
            }
        }

        @Override
        public void reset(DeviceConnection connection) throws Exception {
            // SwipeParams is sent as the reset command with the 2000 timeout; a null connection is
            // skipped with no error.
            if(null != connection) {
                connection.execute(new SwipeParams(), getResetTimeout());
            }
        }

        @Override
        public long getResetTimeout() {
            return 2000;
        }

    }
}
