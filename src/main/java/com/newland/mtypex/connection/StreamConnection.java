package com.newland.mtypex.connection;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.packet.PacketCodec;
import com.newland.stub.Terminal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

/**
 * A link to a terminal over a byte stream pair (Bluetooth socket, audio modem, serial line or the
 * K21 driver), carrying {@link PacketCodec} packets.
 */
public class StreamConnection implements DeviceConnection {
    private static final long POLL_MILLIS = 5;

    private final Terminal.Link link;
    private final InputStream in;
    private final OutputStream out;
    private volatile boolean closed;
    private volatile boolean cancelled;

    private StreamConnection(Terminal.Link link) {
        this.link = link;
        this.in = link.getInputStream();
        this.out = link.getOutputStream();
    }

    /**
     * Opens the link to the terminal at address, waiting up to timeout ms for it to answer.
     */
    public static StreamConnection open(String address, long timeout) {
        long deadline = System.currentTimeMillis() + Math.max(0, timeout);
        while (true) {
            Terminal terminal = Terminal.reach(address);
            if (terminal != null) {
                try {
                    return new StreamConnection(terminal.connect());
                } catch (IOException e) {
                    throw new DeviceInvokeException("cannot open link to " + address, e);
                }
            }
            if (System.currentTimeMillis() >= deadline) {
                throw new DeviceInvokeException("no terminal at " + address);
            }
            sleep(20);
        }
    }

    @Override
    public synchronized Object execute(BaseCommand command, long timeout) {
        if (closed) {
            throw new DeviceInvokeException("link closed");
        }
        cancelled = false;
        byte[] packet = PacketCodec.encode(command);
        try {
            out.write(packet);
            out.flush();
            return PacketCodec.decode(command, readPacket(timeout));
        } catch (IOException e) {
            close();
            throw new DeviceInvokeException("link broken", e);
        }
    }

    private byte[] readPacket(long timeout) throws IOException {
        long deadline = System.currentTimeMillis() + timeout;
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        int expected = -1;
        while (expected < 0 || packet.size() < expected) {
            if (cancelled) {
                throw new DeviceInvokeException("cancelled", new CancellationException());
            }
            if (in.available() <= 0) {
                if (System.currentTimeMillis() >= deadline) {
                    throw new DeviceInvokeException("no answer in " + timeout + " ms", new TimeoutException());
                }
                sleep(POLL_MILLIS);
                continue;
            }
            int b = in.read();
            if (b < 0) {
                throw new IOException("link closed by terminal");
            }
            if (packet.size() == 0 && b != PacketCodec.STX) {
                continue;
            }
            packet.write(b);
            if (packet.size() == 3) {
                byte[] head = packet.toByteArray();
                expected = (((head[1] & 0xFF) << 8) | (head[2] & 0xFF)) + 5;
            }
        }
        return packet.toByteArray();
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
        link.close();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new DeviceInvokeException("interrupted", new CancellationException());
        }
    }
}
