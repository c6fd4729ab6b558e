package app.player3;

import com.iqiyi.video.qyplayersdk.view.masklayer.IVideoViewStatus;

/**
 * The player page's state that the mask layers read from their IVideoViewStatus: whether the
 * player is full screen or landscape, whether the screen is curved, and its play viewport mode
 * (VideoViewStatus PLAY_VIEWPORT_MODE_*: 1 common half, 2 common full, 3 vertical half, 4 vertical
 * full).
 */
public interface PlayerPageProvider extends IVideoViewStatus {

    boolean isFullScreen();

    boolean isLandscape();

    int getPlayViewportMode();

    boolean isCurvedScreen();
}
