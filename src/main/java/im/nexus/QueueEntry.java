/*
 * Ties a filter and its pending envelopes to a connection's queue; remove takes the entry out at
 * most once.
 */
package im.nexus;

import player.filter.EventFilter;
import proto.Envelope;

import java.util.concurrent.ArrayBlockingQueue;

public final class QueueEntry {
    public boolean removed;
    public AbstractConnection connection;
    public EventFilter owner;
    public ArrayBlockingQueue<Envelope> pending;

    public final void remove() {
        if (removed) return;
        removed = true;
        connection.queue.remove(this);
    }
}
