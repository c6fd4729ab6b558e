package com.iqiyi.im.core.utils;

import android.content.Context;

import java.util.ArrayList;

import app.callback.ReportSender;

/**
 * Hands a history fetch's outcome to its callback; ChatUtils.postToMainThread posts it on the
 * main looper. A success delivers the message list, a failure the error text. A null callback
 * drops the outcome.
 */
public final class MainThreadTask implements Runnable {
    public final boolean success;
    public final ReportSender callback;
    public final Context context;
    public final ArrayList list;
    public final String msg;

    public MainThreadTask(boolean success, ReportSender callback, Context context, ArrayList list, String msg) {
        this.success = success;
        this.callback = callback;
        this.context = context;
        this.list = list;
        this.msg = msg;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (callback == null) {
            return;
        }
        if (success) {
            callback.sendReport(context, list);
        } else {
            callback.sendError(context, msg);
        }
    }
}
