/*
 * Holds executors by string key in one static HashMap shared process-wide.
 */
package concurrent.executors;

import java.util.HashMap;
import java.util.concurrent.Executor;

public final class ExecutorRegistry {
    public static final HashMap<String, Executor> executors = new HashMap<>();
}
