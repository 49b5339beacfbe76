package core.device.protocol;

/**
 * An object whose {@link PacketField} fields make up the data of a command packet.
 */
public interface CommandPayload {
}
