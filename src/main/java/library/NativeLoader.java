/*
 * Holds one process-wide LibraryLoader that may be installed only once; every method locks on the
 * class, so the static synchronized modifier and the inner blocks take the same monitor.
 */
package library;

public final class NativeLoader {

    public static LibraryLoader loader;

    public static synchronized void installLoader(LibraryLoader libraryLoader) {
        synchronized (NativeLoader.class) {
            if (loader == null) {
                loader = libraryLoader;
            } else {
                // A second install is rejected even when the same loader instance is passed again.
                throw new IllegalStateException("Cannot re-initialize NativeLoader.");
            }
        }
    }

    public static synchronized void installLoaderIfAbsent(LibraryLoader libraryLoader) {
        synchronized (NativeLoader.class) {
            // The check and the install run under one lock, so concurrent callers cannot both see
            // it absent; the monitor is reentrant, so the nested installLoader call does not
            // deadlock.
            if (!isInstalled()) {
                installLoader(libraryLoader);
            }
        }
    }

    public static synchronized boolean isInstalled() {
        boolean installed;
        synchronized (NativeLoader.class) {
            installed = loader != null;
        }
        return installed;
    }
}
