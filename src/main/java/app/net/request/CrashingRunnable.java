/*
 * Runnable whose run always fails: throw null raises a NullPointerException.
 */
package app.net.request;

public final class CrashingRunnable implements Runnable {
    @Override
    public final void run() {
        throw null;
    }
}
