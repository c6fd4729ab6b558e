/*
 * Posts a feedback report built from its fields with no LogSource, so a failure handler has
 * nothing from which to reschedule it.
 */
package app.feedback;

import android.content.Context;

import java.util.ArrayList;

public final class PostFeedbackTask implements Runnable {

    public final Context context;
    public final String content;
    public final String contact;
    public final String feedbackId;
    public final ArrayList images;
    public final String tag;
    public final boolean silent;

    /**
     * Takes context before feedbackId, the reverse of PostFeedbackRetryTask's constructor, so
     * argument order matters when copying between them.
     */
    public PostFeedbackTask(Context context, String feedbackId, String content, String contact, String tag, ArrayList images, boolean silent) {
        this.feedbackId = feedbackId;
        this.context = context;
        this.content = content;
        this.contact = contact;
        this.images = images;
        this.tag = tag;
        this.silent = silent;
    }

    @Override
    public final void run() {
        SilentFeedback.postFeedback(feedbackId,
                SilentFeedback.buildFeedbackParams(context, feedbackId, content, contact, tag, images, silent),
                null, images);
    }
}
