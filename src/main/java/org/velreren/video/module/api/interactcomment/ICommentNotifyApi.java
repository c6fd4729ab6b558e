package org.velreren.video.module.api.interactcomment;

import org.velreren.video.module.action.interactcomment.PlayerScreenShotCallback;

/** What the interactive comment module tells about the player that hosts the comments. */
public interface ICommentNotifyApi {
    /** Captures the current player frame and hands it to the callback. */
    void playerScreenShot(PlayerScreenShotCallback callback);

    /** The folder the system screenshots are saved in. */
    String getScreenShotDir();

    /** The current play position (ms), as text. */
    String getPt();
}
