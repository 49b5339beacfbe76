package core.impl.driver.ns3;

import android.content.Context;

import com.newland.mtypex.connection.ConnectionPolicy;
import com.newland.mtypex.connection.DeviceConnection;
import com.newland.mtypex.connection.DeviceConnector;

/**
 * The connector of an NS3 link; DeviceFactory builds a ScannerDevice on it.
 */
public class NS3Executor extends DeviceConnector {

    public NS3Executor(Context context, DeviceConnection connection, ConnectionPolicy policy) {
        super(context, connection, policy);
    }
}
