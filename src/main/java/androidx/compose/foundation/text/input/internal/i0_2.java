/*
 * Two static helpers. One completes a future exceptionally with the given throwable. The other
 * looks up the uid of the package named android with no flags.
 */
package androidx.compose.foundation.text.input.internal;

import android.content.pm.PackageManager;

import java.util.concurrent.CompletableFuture;

public final class i0_2 {
    public static void f(CompletableFuture future, Throwable e) {
        future.completeExceptionally(e);
    }

    /**
     * Throws NameNotFoundException if the package manager cannot find that package.
     */
    public static int a(PackageManager pm) throws PackageManager.NameNotFoundException {
        return pm.getPackageUid("android", 0);
    }
}
