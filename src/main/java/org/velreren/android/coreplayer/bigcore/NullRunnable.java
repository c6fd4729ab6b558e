/*
 * A Runnable whose run always throws a NullPointerException.
 */
package org.velreren.android.coreplayer.bigcore;

public final class NullRunnable implements Runnable {
    @Override
    public void run() {

        //noinspection ConstantConditions
        throw null;
    }
}
