package core.impl.driver;

import android.content.Context;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtypex.connection.ConnectionFactory;
import com.newland.mtypex.connection.ConnectionPolicy;
import com.newland.mtypex.connection.DeviceConnector;

import java.util.List;

/**
 * Connects a terminal: picks the connection factory for the link kind, opens the link under the
 * policy for it, handshakes, and builds the device. A subclass names its connection factories,
 * policy and device; its static lists may read getApplicationContext(), which DeviceManager sets
 * before it loads the factory class.
 */
public abstract class AbstractDeviceFactory {
    private static Context applicationContext;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }

    protected abstract AbstractDevice createDevice(DeviceConnector connector);

    protected abstract ConnectionPolicy createPolicy(DeviceConnParams params);

    /**
     * The connection factories this device factory can use.
     */
    protected abstract List<ConnectionFactory> getPolicies();

    public AbstractDevice connect(DeviceConnParams params) {
        for (ConnectionFactory factory : getPolicies()) {
            if (factory.isSupported(params.getConnType())) {
                DeviceConnector connector = factory.open(params, createPolicy(params));
                try {
                    connector.handshake();
                    return createDevice(connector);
                } catch (RuntimeException e) {
                    connector.close();
                    throw e;
                }
            }
        }
        throw new DeviceInvokeException("not supported connection: " + params.getConnType());
    }
}
