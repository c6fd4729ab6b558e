package app.player.info;

import debug.DebugLog;

/**
 * What a video holder does once the user is logged in (VideoViewHolder.requestLogin runs it at
 * once when logged in, else after the lite login succeeds). onFail runs when the lite login ended
 * logged out; the holder then drops the callback, so by default the action is only logged.
 */
public interface ContinuationCallback {
    void onSuccess();

    default void onFail() {
        DebugLog.debug("ContinuationCallback", "login not completed, pending action dropped");
    }
}
