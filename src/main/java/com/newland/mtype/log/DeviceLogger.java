/*
 * Wraps a java.util.logging Logger looked up by name; debug writes at FINE, below the INFO level
 * logged by default.
 */
package com.newland.mtype.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Log of the device SDK, written through java.util.logging.
 */
public class DeviceLogger {
    private final Logger logger;

    /**
     * Package-private, so loggers come from DeviceLoggerFactory.
     */
    DeviceLogger(String name) {
        this.logger = Logger.getLogger(name);
    }

    public void info(String message) {
        logger.info(message);
    }

    public void debug(String message) {
        logger.log(Level.FINE, message);
    }
}
