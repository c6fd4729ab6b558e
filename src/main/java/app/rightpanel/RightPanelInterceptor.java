package app.rightpanel;

/**
 * Lets a page intercept the player's right-side panels (QiyiVideoView /
 * IVideoPlayerContract.setRightPanelInterceptor). The callers use it as a type only.
 */
public interface RightPanelInterceptor {
}
