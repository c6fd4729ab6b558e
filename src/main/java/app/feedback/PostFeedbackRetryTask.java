/*
 * Posts a feedback report built from its fields and attaches a RetryLogSource. On an HTTP error,
 * FeedbackResponseListener can then recover this task and schedule a plain PostFeedbackTask with
 * the same data.
 */
package app.feedback;

import android.content.Context;

import java.util.ArrayList;

import app.feedback.module.XlogCollector;

public final class PostFeedbackRetryTask implements Runnable {

    public final Context context;
    public final String content;
    public final String contact;
    public final String feedbackId;
    public final ArrayList images;
    /**
     * The job tag under which the listener schedules the retry; tag, by contrast, goes into the
     * feedback parameters.
     */
    public final String retryTag;
    public final boolean silent;
    public final String tag;

    public PostFeedbackRetryTask(String feedbackId, Context context, String content,
                                 String contact, ArrayList images, String tag, boolean silent, String retryTag) {
        this.feedbackId = feedbackId;
        this.context = context;
        this.content = content;
        this.contact = contact;
        this.images = images;
        this.tag = tag;
        this.silent = silent;
        this.retryTag = retryTag;
    }

    @Override
    public final void run() {
        SilentFeedback.postFeedback(feedbackId,
                SilentFeedback.buildFeedbackParams(context, feedbackId, content, contact, tag, images, silent),
                new RetryLogSource(), images);
    }

    // Lets the response listener reach this task to schedule a retry.
    final class RetryLogSource implements XlogCollector.LogSource {

        /**
         * Captures the enclosing task, which is the only state the listener reads from this
         * source.
         */
        final PostFeedbackRetryTask outer = PostFeedbackRetryTask.this;
    }
}
