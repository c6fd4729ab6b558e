package arch.exec;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

/**
 * Adapts ArchTaskExecutor.executeOnDiskIO to the Executor interface, passing each command unchanged.
 */
public final class BackgroundExecutor implements Executor {
    
    @Override
    public void execute(Runnable command) {
        ArchTaskExecutor.getInstance().executeOnDiskIO(command);
    }
}
