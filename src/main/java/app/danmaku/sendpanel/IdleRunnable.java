/*
 * A Runnable with an empty run method, held by the fragment.
 */
package app.danmaku.sendpanel;

public final class IdleRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
