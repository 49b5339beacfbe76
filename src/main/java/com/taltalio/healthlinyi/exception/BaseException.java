package com.taltalio.healthlinyi.exception;

/**
 * The app's own unchecked exception; the app only catches it.
 */
public class BaseException extends RuntimeException {
}
