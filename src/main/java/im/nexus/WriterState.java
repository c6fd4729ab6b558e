/*
 * Connects code that enqueues packets with the PacketWriter task: a fair queue bounded at 500, the
 * connector, and a closed flag. close wakes a waiting writer, cancels its task, then closes the
 * connector if one is set.
 */
package im.nexus;

import com.iqiyi.hcim.connector.ConnectorOutputStream;
import com.iqiyi.nexus.NexusConnection;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class WriterState {
    public volatile boolean  closed;
    public Future<?> writerTask;
    public NexusConnection connection;
    public ConnectorOutputStream connector;
    /**
     * Set by each PacketWriter at start; a writer keeps looping only while this still equals its
     * own value.
     */
    public int  generation;
    public ExecutorService executor;

    public final ArrayBlockingQueue packetQueue;

    public final void close() {
        closed = true;

        synchronized (packetQueue) {
            packetQueue.notifyAll();
        }

        if (writerTask != null) {
            writerTask.cancel(true);
        }

        ConnectorOutputStream co = connector;
        if (co == null) {
            return;
        }

        try {
            co.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public WriterState() {
        packetQueue =  new ArrayBlockingQueue(500, true);
    }

    public interface Holder {
        WriterState INSTANCE = new WriterState();
    }
}
