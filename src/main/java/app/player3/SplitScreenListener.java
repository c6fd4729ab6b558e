/*
 * Callbacks for split-screen playback ending and for the next video starting to prepare, each
 * carrying the model involved.
 */
package app.player3;

public interface SplitScreenListener {
    void onSplitScreenCompletion(VideoPlayerModel videoPlayerModel);

    void onSplitScreenPrepareStart(VideoPlayerModel videoPlayerModel);
}
