package app.contextexecutor;

/**
 * Hands out the host's context executor (context wrapping, lifecycle registration, background
 * work); ExecutorHolder.provider holds the one in use.
 */
public interface HostAdapterProvider {
    ContextExecutor getExecutor();
}
