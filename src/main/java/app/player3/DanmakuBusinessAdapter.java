package app.player3;

/**
 * The page's danmaku (bullet comment) business hooks, handed to the video view through
 * QiyiVideoView / IVideoPlayerContract.setDanmakuBusinessAdapter. The callers use it as a type only.
 */
public interface DanmakuBusinessAdapter {
}
