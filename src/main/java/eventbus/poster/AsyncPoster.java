/*
 * Runs work on a thread in one of two modes fixed by the constructor: event mode or job mode. In
 * event mode each enqueue adds one pending post and submits this runnable once, so each run
 * dispatches exactly one post through the bus; in job mode run hands the job and listener to
 * JobRunner. kind and obj hold the queue and bus, or the job and listener.
 */
package eventbus.poster;

import job.Job;
import job.JobListener;
import job.JobRunner;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs either queued event posts on the event bus executor or a single job,
 * depending on the constructor used.
 */
public final class AsyncPoster implements Runnable, Poster {
    public final int taskType;
    public final Object kind;
    public final Object obj;

    public AsyncPoster(EventBus eventBus) {
        taskType = 0;
        this.obj = eventBus;
        kind = new PendingPostQueue();
    }

    @Override
    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtain(subscription, event);
        ((PendingPostQueue) this.kind).enqueue(pendingPost);
        ((EventBus) this.obj).getExecutorService().execute(this);
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                PendingPost pendingPost = ((PendingPostQueue) this.kind).poll();
                if (pendingPost == null) {
                    // Runs and posts are paired one to one, so an empty queue here is a broken
                    // state.
                    throw new IllegalStateException("No pending post available");
                }
                ((EventBus) this.obj).e(pendingPost);
                return;
            }
            default:
                JobRunner.execute((Job) this.kind, (JobListener) this.obj);
                return;
        }
    }

    public AsyncPoster(Job job, JobListener listener) {
        taskType = 1;
        this.kind = job;
        this.obj = listener;
    }
}
