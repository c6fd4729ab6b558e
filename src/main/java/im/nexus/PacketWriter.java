/*
 * Runs as a task that takes packets from the shared WriterState queue and writes each one through
 * the connector. It flushes whenever the queue runs dry. It stops when the state is closed or a
 * newer writer takes over, then writes and flushes any leftovers, clears the queue and closes the
 * connector. An IOException instead closes the state and possibly the connection.
 */
package im.nexus;

import app.common.ImLogger;
import app.model4.IdentifiedObject;
import com.iqiyi.hcim.manager.HcimLog;

import java.io.IOException;

/**
 * A task that sends packets to the server.
 *
 */
public final class PacketWriter implements Runnable {

    public final WriterState state;

    /**
     * Creates a new packet writer for the specified writer state.
     */
    public PacketWriter(WriterState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        // Stamps the shared state with this writer's identity; a later PacketWriter on the same
        // state overwrites it, and this loop then exits after its current packet.
        state.generation = this.hashCode();
        WriterState ws = this.state;
        int gen = ws.generation;
        String packetId = "";
        try {
            while (!ws.closed && ws.generation == gen) {
                IdentifiedObject msg = null;
                // Waits on the queue's monitor until a packet arrives; WriterState.close sets
                // closed and calls notifyAll to end the wait, while a plain interrupt is only
                // logged.
                while (!ws.closed
                        && (msg = (IdentifiedObject) ws.packetQueue.poll()) == null) {
                    try {
                        synchronized (ws.packetQueue) {
                            ws.packetQueue.wait();
                        }
                    } catch (InterruptedException e) {
                        ImLogger.errorDeprecated("nextPacket Interrupted", null);
                    }
                }
                // Closed while waiting: no packet to write.
                if (msg == null) {
                    continue;
                }

                packetId = msg.getId();

                // Write out the packet.
                if (msg.getAnalyticsInfo() != null) {
                    ws.connector.writePacket(msg.getAnalyticsInfo());
                } else {
                    ws.connector.writeText(msg.getKind());
                }
                // Flushing only when the queue is empty sends a burst of consecutive packets with
                // a single flush.
                if (ws.packetQueue.isEmpty()) {
                    ws.connector.flush();
                }
            }

            // drain remaining
            try {
                // Errors while draining are logged and swallowed, so the queue is still cleared
                // and the connector still closed.
                while (!ws.packetQueue.isEmpty()) {
                    IdentifiedObject msg = (IdentifiedObject) ws.packetQueue.remove();
                    if (msg.getAnalyticsInfo() != null) {
                        ws.connector.writePacket(msg.getAnalyticsInfo());
                    } else {
                        ws.connector.writeText(msg.getKind());
                    }
                }
                ws.connector.flush();
            } catch (Throwable t) {
                HcimLog.warn("NexusWriter", "writePackets", t);
                t.printStackTrace();
            }
            // clear remaining
            ws.packetQueue.clear();

        } catch (IOException e) {
            HcimLog.warn("NexusWriter", "writePackets failure, packetId: " + packetId, e);
            // Only the first failure closes the state and, if a reader exists, the connection;
            // this path returns without closing the connector below.
            if (!ws.closed && !ws.connection.closed) {
                ws.closed = true;
                if (ws.connection.reader != null) {
                    ws.connection.closeOnError(e);
                }
            }
            return;
        }

        try {
            ws.connector.close();
        } catch (Throwable t) {
        }
    }
}
