package guard;

import kotlin.UninitializedPropertyAccessException;

/** Fails a read of a path that was never set, as Kotlin fails a read of an unset lateinit property. */
public final class PathGuard {

    public static void onEmptyPath() {
        throw new UninitializedPropertyAccessException("the path has not been initialized");
    }
}
