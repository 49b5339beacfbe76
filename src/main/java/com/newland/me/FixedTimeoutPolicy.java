/*
 * Connection policy with a caller-chosen connect timeout and no real handshake. The seconds given
 * to the constructor become the connect timeout in milliseconds. All handshake settings are -1,
 * handshake reports 0 without contacting the device, and reset sends SwipeParams to an open
 * connection.
 */
package com.newland.me;

import com.newland.me.command.SwipeParams;
import com.newland.mtypex.connection.ConnectionPolicy;
import com.newland.mtypex.connection.DeviceConnection;

import java.util.concurrent.TimeUnit;

public class FixedTimeoutPolicy implements ConnectionPolicy {
    /**
     * Held in seconds and converted only in getConnectTimeout.
     */
    private int timeoutSeconds;

    public FixedTimeoutPolicy(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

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
        // For example, 12 seconds gives 12000 and 3 gives 3000; the factories here pass 12 for
        // AUDIOINOUT_V100 and 3 for every other connection type.
        return TimeUnit.SECONDS.toMillis(timeoutSeconds);
    }

    @Override
    public long getHandshakeInterval() {
        return -1;
    }

    @Override
    public int getHandshakeRetryCount() {
        return -1;
    }

    @Override
    public long getHandshakeTimeout() {
        return -1;
    }

    @Override
    public int handshake(DeviceConnection connection) throws Exception {
        // No command is sent, and 0 is returned for every connection, null included.
        return 0;
    }

    @Override
    public void reset(DeviceConnection connection) throws Exception {
        // only an open connection gets the reset command
        if (connection != null && !connection.isClosed()) {
            connection.execute(new SwipeParams(), getResetTimeout());
        }
    }

    @Override
    public long getResetTimeout() {
        return 3000;
    }
}
