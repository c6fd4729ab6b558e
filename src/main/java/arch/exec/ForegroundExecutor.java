package arch.exec;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

/**
 * Adapts ArchTaskExecutor.postToMainThread to the Executor interface, passing each command unchanged.
 */
public final class ForegroundExecutor implements Executor {
    
    @Override
    public void execute(Runnable command) {
        ArchTaskExecutor.getInstance().postToMainThread(command);
    }
}
