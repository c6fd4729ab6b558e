/*
 * Runs work on the Android main thread: inline when the caller is already there, otherwise posted
 * to a Handler on the main Looper, which runs it later.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.log.util.SspLog;

public final class UiThreadRunner {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final void runOnUiThread(@NonNull Runnable runnable) {
        // Exceptions from the runnable are caught only on the inline path. A posted runnable fails
        // later on the main thread, outside this try.
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                mainHandler.post(runnable);
            }
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_sdk", "run ui error", e);
        }
    }
}
