/*
 * Holds a one-shot outcome: a task is completed at most once, with a result, an error or
 * cancellation, and one lock guards all of this state. Completion notifies threads waiting on the
 * lock and runs the queued continuations. continueWith queues a continuation, or runs it at once
 * on the immediate executor if the task has already finished. Static helpers build completed tasks
 * or run a Callable on an executor.
 */
package app.task3;

import bolts.ExecutorException;

import passport.TaskCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class Task<TResult> {
	public static final ExecutorService BACKGROUND_EXECUTOR;
	public static final TaskExecutors.ImmediateExecutor IMMEDIATE_EXECUTOR;

	static {
		TaskExecutors executors = TaskExecutors.INSTANCE;
		BACKGROUND_EXECUTOR = executors.backgroundExecutor;
		IMMEDIATE_EXECUTOR = executors.immediateExecutor;
		PlatformExecutors.PlatformExecutor platformExecutor = PlatformExecutors.INSTANCE.platformExecutor;
		new Task<Void>(0);
	}

	/**
	 * Shared, already completed tasks that forResult hands out, so callers get the same instance
	 * for equal Boolean or null values.
	 */
	public static final Task<Boolean> FALSE_TASK = new Task<Boolean>(Boolean.FALSE);
	public static final Task<?> NULL_TASK = new Task<Void>((Boolean) null);
	public static final Task<Boolean> TRUE_TASK = new Task<Boolean>(Boolean.TRUE);
	public boolean completed;

	public boolean cancelled;
	public final Object lock = new Object();
	public TResult result;

	public Exception error;

	public ArrayList continuations = new ArrayList();

	public Task() {
	}

	public Task(Boolean result) {
		trySetResult((TResult) result);
	}

	// Creates an already cancelled task.
	public Task(int ignored) {
		trySetCancelled();
	}

	/**
	 * Returns at once; the Callable's value, a CancellationException or any other exception later
	 * completes the returned task through TaskRunnable.
	 */
	public static <TResult> Task<TResult> call(final Callable<TResult> callable, final Executor executor) {
		TaskCallback source = new TaskCallback();
		try {
			executor.execute(new TaskRunnable(source, callable));
		} catch (Exception e) {
			source.trySetError(new ExecutorException(e));
		}
		return (Task<TResult>) source.task;
	}

	public static <TResult> Task<TResult> forError(Exception error) {
		Task<TResult> task = new Task<TResult>();
		synchronized (task.lock) {
			if (!task.completed) {
				task.completed = true;
				task.error = error;
				task.lock.notifyAll();
				task.runContinuations();
				return task;
			}
		}
		throw new IllegalStateException("Cannot set the error on a completed task.");
	}

	/**
	 * Example: forResult(null) gives NULL_TASK and forResult(true) gives TRUE_TASK; any other
	 * value gets a newly completed task.
	 */
	public static <TResult> Task<TResult> forResult(TResult result) {
		if (result == null) {
			return (Task<TResult>) NULL_TASK;
		}

		if (Boolean.TRUE.equals(result)) {
			return (Task<TResult>) TRUE_TASK;
		}

		if (Boolean.FALSE.equals(result)) {
			return (Task<TResult>) FALSE_TASK;
		}

		Task<TResult> task = new Task<TResult>();
		if (!task.trySetResult(result)) {
			throw new IllegalStateException("Cannot set the result of a completed task.");
		}
		return task;
	}

	/**
	 * The completion check and the queueing happen under the same lock. A concurrent completion
	 * therefore either finds the queued entry or leaves this call to see completed and run the
	 * continuation itself, so the continuation is neither lost nor run twice.
	 */
	public void continueWith(Continuation2 continuation) {
		TaskExecutors.ImmediateExecutor executor = IMMEDIATE_EXECUTOR;
		boolean completed;
		TaskCallback taskCompletionSource = new TaskCallback();

		synchronized(this.lock) {
			completed = this.isCompleted();
			if (!completed) {
				this.continuations.add(new ExecutorContinuation(taskCompletionSource, continuation, executor));
			}
		}

		if (completed) {
			try {
				// The immediate executor runs this inline up to a nesting depth of 15 on this
				// thread, and on the background pool beyond that.
				executor.execute(new ContinuationRunnable(taskCompletionSource, continuation, this));
			} catch (Exception e) {
				taskCompletionSource.trySetError(new ExecutorException(e));
			}
		}
	}

	public Exception getError() {
		synchronized(lock) {
			return error;
		}
	}

	public TResult getResult() {
		synchronized(lock) {
			return result;
		}
	}

	public boolean isCancelled() {
		synchronized(lock) {
			return cancelled;
		}
	}

	public boolean isCompleted() {
		synchronized (lock) {
			return completed;
		}
	}

	/**
	 * A task counts as faulted only when its error is non-null; cancellation alone does not fault
	 * it.
	 */
	public boolean isFaulted() {
		synchronized (lock) {
			return getError() != null;
		}
	}

	/**
	 * Called with the lock held from the completion paths, so each continuation starts inside the
	 * lock; checked exceptions are rethrown wrapped in RuntimeException.
	 */
	public void runContinuations() {
		synchronized(lock) {
			Iterator iterator = continuations.iterator();
			while (iterator.hasNext()) {
				Continuation2 continuation = (Continuation2) iterator.next();
				try {
					continuation.then(this);
				} catch (RuntimeException r) {
					throw r;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
			continuations = null;
		}
	}

	public boolean trySetCancelled() {
		synchronized (lock) {
			if (completed) {
				return false;
			}
			completed = true;
			cancelled = true;
			lock.notifyAll();
			runContinuations();
			return true;
		}
	}

	public boolean trySetResult(TResult result) {
		synchronized (lock) {
			if (completed) {
				return false;
			}
			completed = true;
			this.result = result;
			lock.notifyAll();
			runContinuations();
			return true;
		}
	}
}
