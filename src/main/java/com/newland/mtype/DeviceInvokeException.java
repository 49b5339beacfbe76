package com.newland.mtype;

/**
 * A command to the terminal failed: no answer, a refused command or a wrong answer. With a code,
 * the message starts with the terminal's result code in brackets.
 */
public class DeviceInvokeException extends RuntimeException {

    public DeviceInvokeException(String message) {
        super(message);
    }

    public DeviceInvokeException(String code, String message) {
        super("[" + code + "] " + message);
    }

    public DeviceInvokeException(String message, Throwable cause) {
        super(message, cause);
    }
}
