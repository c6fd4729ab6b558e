/*
 * Supplies the current player style, which DownloadCallback checks for SIMPLE.
 */
package player.bigcore.ui;

import org.teldetix.video.constants.PlayerStyle;

/**
 * 播放器样式类型
 *
 */
public interface PlayerStyleSource {
    public PlayerStyle getPlayerStyle();
}
