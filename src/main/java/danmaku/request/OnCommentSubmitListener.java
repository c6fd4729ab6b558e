package danmaku.request;

/**
 * Told when a comment report has been sent.
 */
public interface OnCommentSubmitListener {
    void onSubmitted();
}
