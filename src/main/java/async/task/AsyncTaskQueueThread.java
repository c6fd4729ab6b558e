/*
 * Worker thread that takes AsyncTask2 objects from a FIFO list one at a time and runs execute on
 * this thread. After each task it posts message 1, so the callback gets its results on the main
 * looper. enqueue appends a task and wakes the loop; both the loop and enqueue lock the list
 * itself. Message 2 calls the callback with null instead. Both message paths lock the task and
 * clear its callback, so only the first of them to run reaches it.
 */
package async.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.zaldaza.ExceptionUtils2;

import java.util.LinkedList;

public final class AsyncTaskQueueThread extends Thread {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            int what = message.what;
            // Code 1 hands the task's results to its callback, code 2 passes null, and any other
            // code is ignored.
            if (what != 1) {
                if (what != 2) {
                    return;
                }
                AsyncTask2 task = (AsyncTask2) message.obj;
                synchronized (task) {
                    AsyncTask2.ResultCallback resultCallback = task.callback;
                    if (resultCallback != null) {
                        resultCallback.onResult(null);
                        task.callback = null;
                    }
                }
                return;
            }
            ((AsyncTask2) message.obj).deliverCallback();
        }
    };
    public LinkedList taskQueue;

    public AsyncTaskQueueThread(String str) {
        super(str);
    }

    public final void enqueue(AsyncTask2 asyncTask2) {
        synchronized (this.taskQueue) {
            this.taskQueue.offer(asyncTask2);
            this.taskQueue.notifyAll();
        }
    }

    @Override
    public final void run() {
        try {
            while (true) {
                AsyncTask2 task;
                synchronized (this.taskQueue) {
                    if (this.taskQueue.isEmpty()) {
                        // wait releases the list's lock until enqueue calls notifyAll; continue
                        // checks the list again, which also covers spurious wakeups.
                        this.taskQueue.wait();
                        continue;
                    }
                    task = (AsyncTask2) this.taskQueue.poll();
                }
                // execute runs outside the list lock, so enqueue is not blocked while a task runs.
                task.execute();
                // drop any pending message 2 for this task and deliver its result on the main thread
                mainHandler.removeMessages(2, task);
                mainHandler.obtainMessage(1, task).sendToTarget();
            }
        } catch (InterruptedException e) {
            // An interrupt ends the loop for good; the interrupt flag is set again after the
            // report.
            ExceptionUtils2.report(e);
            Thread.currentThread().interrupt();
        }
    }
}
