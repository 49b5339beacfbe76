/*
 * Registers the NS3_V100 connection type with no context for the base factory; open() opens a
 * stream connection to the parameters' address within the policy's connect timeout and wraps it,
 * with that policy, in an NS3Executor.
 */
package core.impl.driver.ns3;

import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.conn.DeviceConnType;
import com.newland.mtypex.connection.ConnectionFactory;
import com.newland.mtypex.connection.ConnectionPolicy;
import com.newland.mtypex.connection.DeviceConnector;
import com.newland.mtypex.connection.StreamConnection;

/**
 * Links to an NS3 processor; its connector is an NS3Executor.
 */
public class NS3ConnectionFactory extends ConnectionFactory {

    public NS3ConnectionFactory() {
        super(null, DeviceConnType.NS3_V100);
    }

    @Override
    public DeviceConnector open(DeviceConnParams params, ConnectionPolicy policy) {
        return new NS3Executor(getContext(), StreamConnection.open(params.getAddress(),
                policy.getConnectTimeout()), policy);
    }
}
