/*
 * Holds the media session and the player it drives; MediaSessionCallback reads player from here on
 * each command, and release tears the session down.
 */
package app.player.session;

import android.support.v4.media.session.MediaSessionCompat;

import com.iqiyi.videoview.player.QiyiVideoView;

/**
 * MediaSessionHolder。
 */
public final class MediaSessionHolder {

    public MediaSessionCompat mediaSession;
    public QiyiVideoView player;

    public void release() {
        MediaSessionCompat session = mediaSession;
        if (session != null) {
            // Deactivates and detaches the callback before release so no further commands reach
            // the player.
            session.setActive(false);
            session.setCallback(null);
            // Marks the session implementation destroyed and releases the framework session.
            session.release();
        }
    }
}
