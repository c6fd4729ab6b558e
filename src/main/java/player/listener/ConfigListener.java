package player.listener;

import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;

/**
 * Hears the player's config changes: the player config and the statistics config.
 */
public interface ConfigListener {
    void updateConfig(QYPlayerConfig config);

    void setStatisticsConfig(QYPlayerStatisticsConfig config);
}
