package app.task3;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Holds the shared executors. INSTANCE is created once, when this class loads, and Task reads its
 * executors from it.
 */
public final class TaskExecutors {
	public static final class ImmediateExecutor implements Executor {
		public ThreadLocal<Integer> depth;

		/**
		 * Undoes one execute() increment. At zero the thread-local entry is removed, so threads
		 * with no nesting keep no entry. A missing entry counts as 0.
		 */
		public final void decrementDepth() {
			Integer oldDepth = depth.get();
			if (oldDepth == null) {
				oldDepth = 0;
			}
			oldDepth -= 1;
			if (oldDepth == 0) {
				depth.remove();
			} else {
				depth.set(oldDepth);
			}
		}
		@Override
        public final void execute(Runnable command) {
			Integer newDepth = depth.get();
			if (newDepth == null) {
				newDepth = 0;
			}
			newDepth += 1;
			depth.set(newDepth);
			try {
				// Up to 15 nested execute() calls run inline on this thread. The 16th and deeper
				// go to the background pool, so chains of continuations that schedule more
				// continuations cannot keep growing the stack.
				if (newDepth <= 15) {
					command.run();
				} else {
					INSTANCE.backgroundExecutor.execute(command);
				}
			} finally {
				// This runs in finally, so the depth also drops when the command throws.
				decrementDepth();
			}
		}
	}
	
	public static final TaskExecutors INSTANCE = new TaskExecutors();
	
	/**
	 * An {@link java.util.concurrent.Executor} that executes tasks in the current thread unless
	 * the call stack gets too deep, in which case it executes the task in a thread pool.
	 */
	public final ImmediateExecutor immediateExecutor;
	
	/**
	 * An {@link java.util.concurrent.Executor} that executes tasks in parallel.
	 */
	public final ExecutorService backgroundExecutor;
	
	public final ScheduledExecutorService scheduledExecutor;
	
	public TaskExecutors() {
		String runtimeName = System.getProperty("java.runtime.name");
		// If the runtime name is missing or does not contain "android", this uses an unbounded
		// cached pool.
		if (runtimeName == null || !runtimeName.toLowerCase(Locale.US).contains("android")) {
			backgroundExecutor = Executors.newCachedThreadPool();
		} else {
            // On Android, use a bounded pool whose core threads may time out.
            ExecutorService executor = new ThreadPoolExecutor(PlatformExecutors.MIN_THREAD_POOL_SIZE,
                            PlatformExecutors.MAX_THREAD_POOL_SIZE,
                            1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
            backgroundExecutor = executor;
        }
		scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
		ImmediateExecutor immediate = new ImmediateExecutor();
		// depth must be set before first use, because execute() reads it without a null check.
		immediate.depth = new ThreadLocal<Integer>();
		immediateExecutor = immediate;
	}
}
