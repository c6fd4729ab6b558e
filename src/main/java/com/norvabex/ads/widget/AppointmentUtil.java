/*
 * Wraps each call's argument in a task object and submits it to the shared ExecutorHolder.INSTANCE
 * executor; no method returns a result.
 */
package com.norvabex.ads.widget;

import androidx.constraintlayout.helper.widget.a_2;

import app.executor2.ExecutorHolder;

import app.net.request.AppointmentCheckTask;

import app.net.request.AppointmentSaveTask;

public class AppointmentUtil {
    public static void appoint(String jsonString) {
        ExecutorHolder.INSTANCE.execute(new AppointmentSaveTask(jsonString));
    }

    public static void delete(String jsonString) {
        // The JSON string is passed unchanged to a_2, together with the fixed value 1.
        ExecutorHolder.INSTANCE.execute(new a_2(jsonString, 1));
    }

    public static void checkDownload(boolean isCheckAll) {
        ExecutorHolder.INSTANCE.execute(new AppointmentCheckTask(isCheckAll));
    }
}
