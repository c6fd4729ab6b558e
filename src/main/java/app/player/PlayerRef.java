package app.player;

/**
 * 播放器核心持有器
 *
 * 持有 {@link QYMediaPlayer} 实例。
 */
public final class PlayerRef {

    /** 播放器核心实例 */
    public QYMediaPlayer player;
}
