package com.newland.mtypex.response;

import java.io.Serializable;

/**
 * The decoded answer of a terminal to one command.
 */
public abstract class CommandResponse implements Serializable {
}
