/*
 * Runnable that always fails when run, since throw null raises NullPointerException.
 */
package app.net.request;

public final class CrashingTask implements Runnable {
    @Override
    public final void run() {
        throw null;
    }
}
