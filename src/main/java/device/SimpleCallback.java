/*
 * Callback base whose final onSuccess does nothing, so subclasses only implement handle(Object,
 * Map).
 */
package device;

import java.util.Map;

public abstract class SimpleCallback<T, M> implements ResultCallback<T> {

    @Override
    public final void onSuccess(T t) {
        // do nothing
    }

    public abstract void handle(Object e, Map result);

}
