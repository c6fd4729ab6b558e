/*
 * A concrete TaskExecutor that adds nothing to the base pool setup.
 */
package app.executor2;

public final class DefaultTaskExecutor extends TaskExecutor {
    public DefaultTaskExecutor() {
    }
}
