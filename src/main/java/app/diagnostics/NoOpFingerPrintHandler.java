/*
 * Acts as a jump handler whose handle ignores its input, and as the fingerprint wrapper's async
 * poster, which starts a new thread for each posted runnable.
 */
package app.diagnostics;

import android.content.Context;

import com.velreren.security.fingerprint.wrapper.schedule.IFingerPrintAsyncPost;


import java.util.HashMap;

public final class NoOpFingerPrintHandler implements BizJumpHandler, IFingerPrintAsyncPost {
    @Override
    public void handle(Context context, HashMap map) {
    }

    @Override
    public void asyncPostRunnable(Runnable runnable) {
        new Thread(runnable).start();
    }
}
