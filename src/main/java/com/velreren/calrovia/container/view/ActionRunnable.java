/*
 * Runs one of three small actions, picked by kind, with target and value as untyped slots whose
 * real types depend on that kind. Kind 0 reloads the activity's bundle when it implements
 * ActivityCallbacks and then hides the container's loading view. Kind 1 passes a request manager
 * and upload config to HttpRequestManager.executeRequest. Any other kind appends a timestamped
 * entry to the shared log writer.
 */
package com.velreren.calrovia.container.view;

import android.app.Activity;

import app.ad.event.LogFileWriter;
import app.network.HttpRequestManager;
import app.network.UploadConfig;
import calrovia.activity.ActivityCallbacks;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public ActionRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Activity activity = (Activity) this.value;
                if (activity instanceof ActivityCallbacks) {
                    ((ActivityCallbacks) activity).reloadBundle();
                }
                ((ReactViewContainer) this.target).hideLoading();
                return;
            }
            case 1:
                HttpRequestManager.executeRequest((HttpRequestManager) this.target, (UploadConfig) this.value);
                return;
            default: {
                LogFileWriter writer = LogFileWriter.InstanceHolder.instance;
                // Seconds come from integer division of the millisecond clock, e.g. 12345 ms logs
                // 12; value is printed as the request id and target as the body.
                writer.appendLog("\nSetLogTime: " + System.currentTimeMillis() / 1000 + "  requestId:" + ((String) this.value) + "\n" + ((String) this.target) + "\n\n");
                return;
            }
        }
    }

    /**
     * Always yields kind 2, so the default branch logs it; str is stored in value (the request id)
     * and str2 in target (the body).
     */
    public ActionRunnable(String str, String str2) {
        this.kind = 2;
        this.value = str;
        this.target = str2;
    }
}
