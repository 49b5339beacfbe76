package com.newland.mtypex.connection;

import android.content.Context;

import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.conn.DeviceConnType;

/**
 * Opens one kind of link to a terminal.
 */
public abstract class ConnectionFactory {
    private final Context context;
    private final DeviceConnType connType;

    protected ConnectionFactory(Context context, DeviceConnType connType) {
        this.context = context;
        this.connType = connType;
    }

    public boolean isSupported(DeviceConnType type) {
        return connType == type;
    }

    /**
     * Opens the link to the terminal at the params' address within the policy's connect timeout.
     */
    public DeviceConnector open(DeviceConnParams params, ConnectionPolicy policy) {
        return new DeviceConnector(context, StreamConnection.open(params.getAddress(),
                policy.getConnectTimeout()), policy);
    }

    protected Context getContext() {
        return context;
    }
}
