package com.newland.mtypex.connection;

/**
 * How a device factory keeps its link: connect timeout, the handshake that proves the terminal is
 * there (retried at connect, repeated while the link is idle if it is kept alive) and the reset
 * that brings the terminal back to idle after an exchange was abandoned. Times are milliseconds;
 * a negative count or interval means "not used".
 */
public interface ConnectionPolicy {

    boolean isKeepAlive();

    boolean isAutoReconnect();

    long getConnectTimeout();

    long getHandshakeInterval();

    int getHandshakeRetryCount();

    long getHandshakeTimeout();

    /**
     * @return a value of 0 or more when the terminal answered ready, -1 otherwise
     */
    int handshake(DeviceConnection connection) throws Exception;

    void reset(DeviceConnection connection) throws Exception;

    long getResetTimeout();
}
