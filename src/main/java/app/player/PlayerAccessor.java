/*
 * Wraps a QYMediaPlayer to read video info, statistics config and control-config flags, and lazily
 * caches the player's task scheduler. Each method treats a null player differently, so check the
 * method before calling it early in setup.
 */
package app.player;

import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;

import config.PlayerConfigManager;

/**
 * 播放器访问器
 *
 * 持有播放器核心引用，获取视频信息、调度器和配置。
 */
public final class PlayerAccessor {

    /** 播放器核心实例 */
    public QYMediaPlayer player;

    /** 调度器（延迟初始化） */
    public HandlerTaskQueue scheduler;

    /**
     * 获取当前调度器。
     * 若尚未初始化，从播放器核心获取并缓存。
     */
    public TaskScheduler getScheduler() {
        // The first call copies the scheduler from the player, which must be non-null then; later
        // calls return the cached one even if player is replaced.
        if(scheduler == null) {
            scheduler = player.getTaskScheduler();
        }
        return scheduler;
    }

    /**
     * 获取视频信息。
     */
    public QYVideoInfo getVideoInfo() {return player.stateManager.getVideoInfo(player.mediaPlayerProxy);}

    /**
     * 获取统计配置。
     *
     * @return 统计配置对象，播放器为空时返回 null
     */
    public QYPlayerStatisticsConfig getStatisticsConfig() {
      // Returns null when the player is null; otherwise configManager must be a
      // PlayerConfigManager, or the cast throws ClassCastException.
      return player != null ? ((PlayerConfigManager) player.configManager).config.getStatisticsConfig() : null;
    }

    /**
     * 是否启用字幕。
     *
     * @return true 表示字幕策略为 2
     */
    public boolean isSubtitleEnabled() {
      // Reads the field once so every null check and the final read use the same player reference.
      QYMediaPlayer playerCore = player;
      // A null player or null config gives false; only a subtitle strategy equal to 2 gives true.
      return (playerCore != null
          && playerCore.getPlayerConfig() != null
          && playerCore.getPlayerConfig().getControlConfig().getSubtitleStrategy() == 2);
    }

    /**
     * 是否开启自动跳过片头片尾。
     *
     * @return true 表示开启自动跳过
     */
    public boolean isAutoSkipTrailer() {
      // A null config gives false, but unlike the methods above, player itself must already be
      // set.
      if (player.getPlayerConfig() != null) {
        return player.getPlayerConfig().getControlConfig().isAutoSkipTrailer();
      }
      return false;
    }
}
