package player.gesture;

/** Video-view info injector handed to QiyiVideoView / VideoPlayerPresenter.setQYVideoViewInfoInjector (no member is called in the tree). */
public interface QYVideoViewInfoInjector {
}
