/*
 * Wraps another BaseTaskExecutor so that, once a delegate is set, lifecycle calls go to it while
 * this executor keeps a mirrored status. Status writes flow down through the overridden
 * setStatus2. The delegate's events flow back up through a DelegatingListener, which copies the
 * reported bean status into this executor and then forwards to this executor's own listener. With
 * no delegate, every call falls through to the base behavior.
 */
package app.download.task2;

import org.velreren.video.module.download.exbean.XTaskBean;

public abstract class DelegatingTaskExecutor<B extends XTaskBean> extends BaseTaskExecutor {
    /**
     * Volatile so the unsynchronized forwarding methods read the latest delegate; while it is null
     * this executor runs the task itself.
     */
    public volatile BaseTaskExecutor delegate;

    public DelegatingTaskExecutor(XTaskBean task, int status) {
        super(task, status);
    }

    /**
     * Wraps whatever listener is current. If none is set yet, the wrapper forwards to nothing
     * until setListener wraps again.
     */
    public final synchronized void setDelegate(BaseTaskExecutor delegate) {
        this.delegate = delegate;
        if (this.delegate != null) {
            this.delegate.setListener(new DelegatingListener((TaskListener<B>) this.listener));
        }
    }

    @Override
    public final boolean abort() {
        if (this.delegate != null) {
            return this.delegate.abort();
        }
        return super.abort();
    }

    @Override
    public final boolean endWithError(String reason, boolean retry) {
        if (this.delegate != null) {
            return this.delegate.endWithError(reason, retry);
        }
        return super.endWithError(reason, retry);
    }

    @Override
    public final boolean endSuccess() {
        if (this.delegate != null) {
            return this.delegate.endSuccess();
        }
        return super.endSuccess();
    }

    @Override
    public final int pause(int... emptyArgs) {
        if (this.delegate != null) {
            return this.delegate.pause(emptyArgs);
        }
        return super.pause(emptyArgs);
    }

    @Override
    public final void setListener(TaskListener taskListener) {
        // Also kept here so the base methods and a later setDelegate use it.
        this.listener = taskListener;
        if (this.delegate != null) {
            this.delegate.setListener(new DelegatingListener((TaskListener<B>) taskListener));
        }
    }

    @Override
    public final synchronized void setStatus2(int status) {
        super.setStatus2(status);
        if (this.delegate != null) {
            this.delegate.setStatus2(status);
        }
    }

    @Override
    public final int start(int... emptyArgs) {
        if (this.delegate != null) {
            return this.delegate.start(emptyArgs);
        }
        return super.start(emptyArgs);
    }

    @Override
    public final void notifyReset() {
        if (this.delegate != null) {
            this.delegate.notifyReset();
        } else {
            super.notifyReset();
        }
    }

    // Mirrors the delegate's status changes into this executor before forwarding each event.
    public final class DelegatingListener implements TaskListener<B> {
        public final TaskListener<B> next;

        public DelegatingListener(TaskListener<B> taskListener) {
            this.next = taskListener;
        }

        @Override
        public final void onReset(B task) {
            if (this.next != null) {
                this.next.onReset(task);
            }
        }

        @Override
        public final void onPause(B task) {
            // Calls the base setStatus2, skipping this class's override, so the value is not sent
            // back to the delegate that reported it.
            DelegatingTaskExecutor.super.setStatus2(task.getStatus());
            if (this.next != null) {
                this.next.onPause(task);
            }
        }

        @Override
        public final void onComplete(B task) {
            DelegatingTaskExecutor.super.setStatus2(task.getStatus());
            if (this.next != null) {
                this.next.onComplete(task);
            }
        }

        @Override
        public final void onStart(B task) {
            DelegatingTaskExecutor.super.setStatus2(task.getStatus());
            if (this.next != null) {
                this.next.onStart(task);
            }
        }

        @Override
        public final void onProgress(B task, long completedBytes) {
            DelegatingTaskExecutor.super.setStatus2(task.getStatus());
            if (this.next != null) {
                this.next.onProgress(task, completedBytes);
            }
        }

        @Override
        public final void onError(B task, String errorMessage, boolean retryAllowed) {
            DelegatingTaskExecutor.super.setStatus2(task.getStatus());
            if (this.next != null) {
                this.next.onError(task, errorMessage, retryAllowed);
            }
        }

        @Override
        public final void onAbort(B task) {
            DelegatingTaskExecutor.super.setStatus2(task.getStatus());
            if (this.next != null) {
                this.next.onAbort(task);
            }
        }
    }
}
