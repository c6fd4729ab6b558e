/*
 * A Runnable that shows a string-resource toast; ShareToastUtils posts it to the main handler when
 * called off the main thread.
 */
package app.share;

import android.content.Context;

import app.share.toast.ShareToast;

public final class ToastTask implements Runnable {
    
    public final Context context;
    public final int resId;
    
    public ToastTask(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }
    
    @Override public final void run() {
        ShareToast.showRes(context, resId);
    }
}
