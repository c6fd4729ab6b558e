package org.velreren.android.pingback;

/**
 * Builds a pingback for the manager of a biz key when it is about to be sent (the pingback models
 * are assemblers), and is recycled after sending.
 *
 * @param <T> the kind of pingback built
 */
public interface PingbackAssembler<T extends IPingback> {
    T assemble(String bizKey);

    void recycle();
}
