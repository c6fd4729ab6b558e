package app.window;

import androidx.annotation.RestrictTo;
import androidx.window.RequiresWindowSdkExtension;
import androidx.window.layout.adapter.WindowBackend;

public final class WindowBackendSupport {

    /**
     * @param windowBackend The backend implementation to check.
     * @return always {@code false}.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean isBackendSupported(WindowBackend windowBackend) {
        return false;
    }

    /**
     * Empty on purpose; the annotation alone marks callers as needing window SDK extension version
     * 6.
     */
    @RequiresWindowSdkExtension(version = 6)
    public static void ensureVersion6() {
        // This block is intentionally empty.
    }
}
