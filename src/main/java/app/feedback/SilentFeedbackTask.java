/*
 * Logs the feedback id, then hands the activity, id, content and contact to
 * SilentFeedback.uploadFeedbackLogs.
 */
package app.feedback;

import android.app.Activity;

import logging.ErrorReporter;

public final class SilentFeedbackTask implements Runnable {

    public final Activity activity;
    public final String content;
    public final String contact;
    public final String feedbackId;

    public SilentFeedbackTask(Activity activity, String feedbackId, String content, String contact) {
        this.feedbackId = feedbackId;
        this.activity = activity;
        this.content = content;
        this.contact = contact;
    }

    @Override
    public final void run() {
        // The log line is written before the upload call, so it appears even if uploadFeedbackLogs
        // throws.
        ErrorReporter.log("MYMAIN", "FeedbackSilent", "send feedback id is " + feedbackId);
        SilentFeedback.uploadFeedbackLogs(activity, feedbackId, content, contact);
    }
}
