package com.newland.mtypex.connection;

import com.newland.mtypex.base.BaseCommand;

/**
 * An open link to a terminal that exchanges one command for one answer at a time.
 */
public interface DeviceConnection {

    /**
     * Sends the command and waits up to timeout ms for the answer, decoded into the command's
     * response class. Failures throw DeviceInvokeException; one whose cause is a TimeoutException
     * or a CancellationException got no answer.
     */
    Object execute(BaseCommand command, long timeout);

    /**
     * Makes the exchange in progress, if any, stop waiting.
     */
    void cancel();

    boolean isClosed();

    void close();
}
