/*
 * Thread factory that wraps each runnable in a new thread, all sharing one fixed name.
 */
package app.netsdk;

import java.util.concurrent.ThreadFactory;

public final class NetworkThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, "BELTERA-NetworkProcessor");
    }
}
