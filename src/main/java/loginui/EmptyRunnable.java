/*
 * Runnable whose run method does nothing, whether it is posted or called directly.
 */
package loginui;

public final class EmptyRunnable implements Runnable {

    @Override
    public final void run() {

    }
}
