/*
 * Runnable that runs OaidManager.fetchOaidSync with its stored context, so an executor can do the
 * synchronous fetch away from the caller's thread.
 */
package app.cert;

import android.content.Context;

public final class FetchOaidTask implements Runnable {
    public final Context context;

    public FetchOaidTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        OaidManager.fetchOaidSync(context);
    }
}
