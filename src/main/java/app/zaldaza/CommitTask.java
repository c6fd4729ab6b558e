/*
 * A Runnable that commits an SpConfig's editor, removes its latch from the shared PendingCommits
 * queue, releases any threads waiting on the latch, and marks the config committed.
 */
package app.zaldaza;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

public final class CommitTask implements Runnable {
    public final CountDownLatch latch;
    public final SpConfig owner;

    public CommitTask(SpConfig core, CountDownLatch latch) {
        this.owner = core;
        this.latch = latch;
    }

    @Override
    public final void run() {
        SpConfig config = this.owner;
        // commit() runs first, so a thread awaiting the latch resumes only after the write has
        // finished.
        config.editor.commit();
        ConcurrentLinkedQueue<CountDownLatch> latches = SpConfig.PendingCommits.latches;
        latches.remove(this.latch);
        this.latch.countDown();
        config.committed.set(true);
    }
}
