/*
 * Holds the state shared by connections: the configuration passed to the constructor, a connector
 * and raw streams, and thread-safe collections for listeners, queued entries, requests and
 * handlers. Each constructor call increments a static counter shared by all instances. The queue
 * holds QueueEntry objects, and QueueEntry.remove takes an entry back out of it.
 */
package im.nexus;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.nexus.NexusConfiguration;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base class for connections.
 *
 */
public abstract class AbstractConnection {

    static {
        try {
            // The flag is read but its value is not used.
            Boolean.getBoolean("smack.debugEnabled");
        } catch (Exception e) {
        }
    }

    /**
     * The used configuration for this connection.
     */
    public final NexusConfiguration configuration;

    /**
     * Counts constructed connections; it goes up once per constructor call and is never
     * decremented here.
     */
    public static final AtomicInteger counter = new AtomicInteger();
    public Connector connector;

    /**
     * A copy-on-write list lets code iterate over the listeners while others are added or removed
     * concurrently, because each iteration sees a fixed snapshot.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();


    public InputStream inputStream;
    public OutputStream outputStream;


    public static final class IdentityKey {

        @Override
        public final boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }

            if (obj instanceof IdentityKey) {
                throw null;
            }

            return false;
        }
    }

    public static final CopyOnWriteArraySet registry = new CopyOnWriteArraySet();


    public final ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();

    public final ConcurrentHashMap requests = new ConcurrentHashMap();
    public final ConcurrentHashMap handlers = new ConcurrentHashMap();


    public static final class ConnectionMarker {

    }

    public AbstractConnection(final NexusConfiguration configuration) {
        new ConcurrentHashMap();
        counter.getAndIncrement();
        connector = null;
        this.configuration = configuration;
    }


}
