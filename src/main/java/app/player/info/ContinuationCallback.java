package app.player.info;

/**
 * What a video holder does once the user is logged in (VideoViewHolder.requestLogin runs it at
 * once when logged in, else after the lite login succeeds).
 */
public interface ContinuationCallback {
    void onSuccess();
}
