package app.util;

/**
 * The callback that the player's ad feedback panel (ad.player.WebFeedbackAdapter) creates when it
 * opens the feedback web page; its button clicks are reported through FeedBackClickHelper.
 */
public interface ClickShowWebH5Callback {
}
