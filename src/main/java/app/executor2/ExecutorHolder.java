/*
 * Holds one shared DefaultTaskExecutor, created when the class loads.
 */
package app.executor2;

public final class ExecutorHolder {

    public static final DefaultTaskExecutor INSTANCE = new DefaultTaskExecutor();
}
