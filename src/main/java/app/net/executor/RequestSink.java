/*
 * Declares a single hook that accepts one request for queuing.
 */
package app.net.executor;

import org.velreren.net.Request;

public interface RequestSink {
    void enqueue(Request<?> request);
}
