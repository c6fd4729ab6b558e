package gesture;

/**
 * The business hook handed to the player's gesture layer
 * (QiyiVideoView.setGestureBizInjector -> VideoPlayerPresenter -> PlayerControlView.extraCallback).
 * Subclasses such as app.player.info.PlayerGestureBizInjector inject a page's gesture handling;
 * the base declares no hook of its own, so the player's default gestures stay in force.
 */
public abstract class GestureBizInjector {
}
