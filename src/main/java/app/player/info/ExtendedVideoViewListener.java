package app.player.info;

import com.iqiyi.nadouai.video.holder.VideoHolder;
import com.iqiyi.videoview.player.VideoViewListener;

/**
 * Base VideoViewListener that subclasses can override to report whether they are enabled and what
 * kind of listener they are.
 */
public class ExtendedVideoViewListener extends VideoViewListener {

    public boolean isHolderListener() {
        // True only for subclasses that also implement VideoHolder.PlayerEventListener.
        return this instanceof VideoHolder.PlayerEventListener;
    }

    public boolean isEnabled() {
        // Disabled by default. A subclass must override this to enable itself.
        return false;
    }
}
