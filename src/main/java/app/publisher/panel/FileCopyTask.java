/*
 * Copies one source file to a target and adds the target to a shared queue when the copy succeeds.
 * It counts down a shared latch in every case, so a waiter on the latch is released even when the
 * copy throws.
 */
package app.publisher.panel;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

public final class FileCopyTask implements Runnable {

    public final CountDownLatch latch;
    public final File target;
    public final ConcurrentLinkedQueue copiedFiles;
    public final File source;

    public FileCopyTask(File src, File toFile, ConcurrentLinkedQueue files, CountDownLatch lock) {
        source = src;
        target = toFile;
        copiedFiles = files;
        latch = lock;
    }

    @Override
    public final void run() {
        File src = source;
        File toFile = target;
        ConcurrentLinkedQueue files = copiedFiles;
        CountDownLatch lock = latch;
        try {
            ScreenShotFileUtil.copyFile(src, toFile);
            files.add(toFile);
        } finally {
            lock.countDown();
        }
    }
}
