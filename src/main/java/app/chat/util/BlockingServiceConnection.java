/*
 * Hands the binder from an Android service connection to a waiting thread: the connection callback
 * puts it into a one-slot queue and takeBinder blocks until it arrives, once per instance.
 */
package app.chat.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class BlockingServiceConnection implements ServiceConnection {
    public boolean taken = false;
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            this.binderQueue.put(binder);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }

    /**
     * A second call throws IllegalStateException, even if the first call was interrupted before a
     * binder came.
     */
    public final IBinder takeBinder() throws InterruptedException {
        if (this.taken) {
            throw new IllegalStateException();
        }
        this.taken = true;
        return this.binderQueue.take();
    }
}
