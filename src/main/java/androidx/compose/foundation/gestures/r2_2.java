/*
 * Static helpers over ScrollableState. The methods a and b always return true, c and d always
 * return false, and e through h each forward to one of those four. The method i calls scroll,
 * filling in MutatePriority.Default when bit 1 of defaults is set.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.MutatePriority;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class r2_2 {
    public static boolean a(ScrollableState state) {
        return true;
    }

    public static boolean b(ScrollableState state) {
        return true;
    }

    public static boolean c(ScrollableState state) {
        return false;
    }

    public static boolean d(ScrollableState state) {
        return false;
    }

    public static boolean e(ScrollableState state) {
        return a(state);
    }

    public static boolean f(ScrollableState state) {
        return b(state);
    }

    public static boolean g(ScrollableState state) {
        return c(state);
    }

    public static boolean h(ScrollableState state) {
        return d(state);
    }

    /**
     * defaults is a bitmask of omitted arguments, and only bit 1 (priority) is checked. For
     * example, defaults = 1 replaces the given priority with Default, while 0 keeps it. A non-null
     * superCall always throws UnsupportedOperationException instead of scrolling.
     */
    public static Object i(ScrollableState state, MutatePriority priority, Function2 block, Continuation continuation, int defaults, Object superCall) {
        if (superCall == null) {
            if ((defaults & 1) != 0) {
                priority = MutatePriority.Default;
            }
            return state.scroll(priority, block, continuation);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: scroll");
    }
}
