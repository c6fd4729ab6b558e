package app.player3;

/**
 * What a page registers on the video view to supply video information (QiyiVideoView /
 * IVideoPlayerContract.setVideoInfoInvoker). The player keeps no calls on it yet: the callers use
 * it as a type only.
 */
public interface VideoInfoInvoker {
}
