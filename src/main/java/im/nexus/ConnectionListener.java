package im.nexus;

/**
 * Allows to listen for events on the connection. For example when the connection closes.
 *
 */
public interface ConnectionListener {

    /**
     * Notification that the connection was closed normally.
     */
    void connectionClosed();

    /**
     * Notification that the connection was closed due to an exception.
     *
     * @param e the exception.
     */
    void connectionClosedOnError(Throwable e);

}
