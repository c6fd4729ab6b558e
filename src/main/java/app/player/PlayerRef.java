package app.player;

/**
 * 播放器核心持有器
 *
 * 持有 {@link PlayerCore} 实例。
 */
public final class PlayerRef implements AudioPanel {

    /** 播放器核心实例 */
    public PlayerCore player;
}
