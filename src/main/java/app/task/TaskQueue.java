/*
 * Takes the next task from its QueueSet under the set's lock. It chooses among the timed, FIFO and
 * pending heads by priority adjusted for waiting time.
 */
package app.task;

import android.os.Handler;

import app.taskcore.Poolable;

/**
 * 任务队列
 */
public final class TaskQueue {
    public final QueueSet queues;
    public final Handler handler;

    public TaskQueue(Handler handler) {
        this.handler = handler;
        queues = new QueueSet();
    }

    public final Poolable pollNext() {
        Poolable task;
        QueueSet queues = this.queues;
        synchronized (queues) {
            final Poolable timed = queues.timedQueue.isEmpty() ? null : queues.timedQueue.peek();
            final Poolable fifo = queues.fifoQueue.isEmpty() ? null : queues.fifoQueue.peekFirst();
            // The FIFO head wins when fifo.seq - timed.seq + (timed.enqueueTime -
            // fifo.enqueueTime) / weight > 0. E.g. seq 5 vs 3, with the FIFO head enqueued 100 ms
            // later and weight 10, gives 2 - 10 = -8, so the timed head wins; ties also go to it.
            if (timed == null || (fifo != null && (fifo.seq - timed.seq + (int) ((timed.enqueueTime - fifo.enqueueTime) / queues.weight)) > 0)) {
                task = fifo;
            } else {
                task = timed;
            }
            if (task != null) {
                final Poolable pending = queues.pendingQueue.isEmpty() ? null : queues.pendingQueue.peek();
                // The pending head is scored the same way against the winner and replaces it only
                // on a strictly positive score.
                if (pending != null && (pending.seq - task.seq + (int) ((task.enqueueTime - pending.enqueueTime) / queues.weight)) > 0) {
                    task = pending;
                }
                // Identity tests pick the queue to poll, so the head that was peeked is the one
                // removed.
                if (task == timed) {
                    task = queues.timedQueue.poll();
                } else if (task == fifo) {
                    task = queues.fifoQueue.pollFirst();
                } else {
                    task = queues.pendingQueue.poll();
                }
            } else {
                // Timed and FIFO are both empty, so fall back to pending, which yields null when
                // it is empty too.
                task = queues.pendingQueue.poll();
            }
        }
        return task;
    }
}
