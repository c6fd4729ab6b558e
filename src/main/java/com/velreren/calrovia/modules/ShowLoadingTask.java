/*
 * Runnable for the UI thread that casts the held activity to ActivityCallbacks and calls its
 * dismissDialog method; callers check the interface with instanceof first.
 */
package com.velreren.calrovia.modules;

import android.app.Activity;

import calrovia.activity.ActivityCallbacks;

public final class ShowLoadingTask implements Runnable {
    public final Activity activity;

    public ShowLoadingTask(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((ActivityCallbacks) activity).dismissDialog();
    }
}
