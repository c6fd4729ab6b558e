/*
 * Binds itself to the first thread that calls assertCurrentThread and then asserts, through
 * ArgChecker.assertTrue, that every later call comes from that same thread.
 */
package rn.support;

import androidx.annotation.Nullable;

import app.player4.ArgChecker;

public final class ThreadOwnership {

    @Nullable
    public Thread owningThread = null;

    public final void assertCurrentThread() {
        Thread currentThread = Thread.currentThread();
        if (this.owningThread == null) {
            this.owningThread = currentThread;
        }
        ArgChecker.assertTrue(this.owningThread == currentThread);
    }
}
