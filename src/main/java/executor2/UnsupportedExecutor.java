package executor2;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Executor that rejects every task: execute always throws a NullPointerException.
 */
public final class UnsupportedExecutor implements Executor
{
	@Override
	public void execute(@NonNull Runnable command)
	{
		// Throwing null raises a NullPointerException, so no task ever runs.
		throw null;
	}
}
