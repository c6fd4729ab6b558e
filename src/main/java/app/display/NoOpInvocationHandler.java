/*
 * Answers every proxied call with null; OrientationCompat uses it as a listener whose callbacks
 * need no action.
 */
package app.display;

import androidx.annotation.Nullable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class NoOpInvocationHandler implements InvocationHandler {
    @Override // java.lang.reflect.InvocationHandler
    @Nullable
    public final Object invoke(Object obj, Method method, Object[] objArr) throws Throwable {
        return null;
    }
}
