package arch.exec;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

/**
 * Adapts ArchTaskExecutor.b to the Executor interface, passing each command unchanged.
 */
public final class BackgroundExecutor implements Executor {
    
    @Override
    public void execute(Runnable command) {
        ArchTaskExecutor.b(command);
    }
}
