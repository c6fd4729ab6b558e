package app.task4;

import android.os.Looper;

import app.crash.task.ReportTask;
import app.task5.ExecutingCompleteListener;
import app.task5.ExecutingFailureListener;
import app.task5.TaskImpl;
import app.task5.Tasks.CountDownWaiter;
import app.task5.TaskExecutors.MainThreadExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * <p>Utility library for dealing with {@link Task}s.</p>
 */
public final class Tasks {
    /**
     * Await a task to execute
     * <p>
     * You must not call this on the UI thread or else an {@link IllegalStateException} will be thrown.
     *
     * @param task The task to await to finish
     * @return The task result
     * @throws ExecutionException   If the task finishes in a failed state
     * @throws InterruptedException If this thread is interrupted while waiting
     */
    public static <TResult> TResult await(Task<TResult> task)
        throws ExecutionException, InterruptedException {
        // Blocking here would stall the main thread, so this is rejected before any waiting.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("await must not be called on the UI thread");
        }

        // An already complete task returns or throws at once, without registering listeners.
        if (task.isComplete()) {
            return getResult(task);
        }


        CountDownWaiter<TResult> countDownWaiter = new CountDownWaiter<>();

        // This assumes every Task is a TaskImpl. Any other subclass throws ClassCastException.
        TaskImpl<TResult> taskImpl = (TaskImpl<TResult>) task;
        TaskExecutors taskExecutors = TaskExecutors.instance;
        MainThreadExecutor mainExecutor = taskExecutors.mainExecutor;
        taskImpl.addListener(new ExecutingCompleteListener<>(mainExecutor, countDownWaiter));

        MainThreadExecutor mainExecutor1 = taskExecutors.mainExecutor;
        taskImpl.addListener(new ExecutingFailureListener<>(mainExecutor1, countDownWaiter));

        // Blocks until a listener counts the latch down. An interrupt propagates as
        // InterruptedException.
        countDownWaiter.latch.await();
        return getResult(task);
    }

    private static <TResult> TResult getResult(Task<TResult> task)
        throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        } else {
            // The failure is wrapped, so callers read the original exception through getCause().
            throw new ExecutionException(task.getException());
        }
    }

    /**
     * 执行异步任务
     */
    public static TaskImpl call(Callable callable) {
        TaskExecutors instance = TaskExecutors.instance;
        ThreadPoolExecutor executor = instance.executor;
        TaskSource source = new TaskSource<>();
        // If the pool rejects the job, the returned task completes with that exception instead of
        // never completing.
        try {
            executor.execute(new ReportTask(1, source, callable));
        } catch (Exception e) {
            source.setException(e);
        }
        // Returned before the job has run.
        return source.task;
    }

}
