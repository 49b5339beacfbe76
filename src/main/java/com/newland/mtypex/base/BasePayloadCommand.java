package com.newland.mtypex.base;

import core.device.protocol.CommandPayload;

/**
 * A command whose data comes from the payload object it creates instead of from its own class.
 */
public abstract class BasePayloadCommand extends BaseCommand {

    public abstract CommandPayload createPayload();
}
