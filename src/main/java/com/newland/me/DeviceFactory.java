/*
 * Picks the device driver from the kind of connector: NS3Executor connectors get a ScannerDevice
 * and all others a FullDevice. Connections come from a shared list of K21, embedded and NS3
 * connection factories. Each connection gets a PollingPolicy that neither keeps the link alive nor
 * reconnects, and that handshakes repeatedly at short intervals.
 */
package com.newland.me;

import com.newland.me.command.SwipeParams;
import com.newland.me.command.link.HandshakeCommand;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtypex.connection.ConnectionFactory;
import com.newland.mtypex.connection.ConnectionPolicy;
import com.newland.mtypex.connection.DeviceConnection;
import com.newland.mtypex.connection.DeviceConnector;
import com.newland.mtypex.k21.K21ConnectionFactory;
import core.impl.driver.AbstractDevice;
import core.impl.driver.AbstractDeviceFactory;
import core.impl.driver.embedded.EmbeddedConnectionFactory;
import core.impl.driver.ns3.NS3ConnectionFactory;
import core.impl.driver.ns3.NS3Executor;

import java.util.ArrayList;
import java.util.List;

public class DeviceFactory extends AbstractDeviceFactory {
    private static DeviceLogger log = DeviceLoggerFactory.getLogger(DeviceFactory.class);

    /**
     * List order follows the add calls in the static block, and every caller of getPolicies
     * receives this same list.
     */
    private static final List<ConnectionFactory> policies = new ArrayList<ConnectionFactory>();
    static {
        policies.add(new K21ConnectionFactory(getApplicationContext()));
        policies.add(new EmbeddedConnectionFactory());
        policies.add(new NS3ConnectionFactory());
    }


    @Override
    public AbstractDevice createDevice(DeviceConnector comConnector) {
        // Only the runtime type of the connector decides the driver; the connection parameters
        // play no part here.
        if (comConnector instanceof NS3Executor) {
            log.debug("-----------createDevice  NS3Executor");
            return new ScannerDevice(comConnector);
        } else {
            return new FullDevice(comConnector);
        }
    }

    @Override
    protected ConnectionPolicy createPolicy(DeviceConnParams connInfo) {
        // connInfo is ignored, so connections from all three factories share the same polling
        // settings.
        return new PollingPolicy();
    }
    
    @Override
    public List<ConnectionFactory> getPolicies() {
        return policies;
    }

    private class PollingPolicy implements ConnectionPolicy {

        @Override
        public boolean isAutoReconnect() {
            return false;
        }

        @Override
        public boolean isKeepAlive() {
            return false;
        }

        @Override
        public long getConnectTimeout() {
            return 3000;
        }

        @Override
        public long getHandshakeInterval() {
            return 100;
        }

        @Override
        public int getHandshakeRetryCount() {
            // Returns 30 retries spaced by the 100 from getHandshakeInterval, whereas
            // BluetoothPolicy returns -1 retries at 200.
            return 30;
        }

        @Override
        public long getHandshakeTimeout() {
            return 300;
        }

        @Override
        public int handshake(DeviceConnection connection) throws Exception {
            if (connection != null) {
                HandshakeCommand.Response retValue = (HandshakeCommand.Response) connection.execute(new HandshakeCommand(), getHandshakeTimeout());
                if (retValue == null)
                    return -1;
                if (retValue.isSuccess())
                    return retValue.getResult();
                return -1;
            }
            return -1;
        }

        @Override
        public void reset(DeviceConnection connection) throws Exception {
            if (connection != null) {
                // Reset sends SwipeParams with a 3000 timeout, longer than the 2000 that
                // BluetoothPolicy uses.
                connection.execute(new SwipeParams(), getResetTimeout());
            }
        }

        @Override
        public long getResetTimeout() {
            return 3000;
        }

    }
}
