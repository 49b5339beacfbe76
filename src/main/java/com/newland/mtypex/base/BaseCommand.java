package com.newland.mtypex.base;

import core.device.protocol.CommandPayload;

/**
 * A command to a Newland terminal. Its class carries the {@link core.device.protocol.CommandCode}
 * and its own {@link core.device.protocol.PacketField} fields are the data it sends.
 */
public abstract class BaseCommand implements CommandPayload {
}
