package config;

import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;

/**
 * Holds the player's current config. A player view creates one and hands it to its media player;
 * the parts of the config are replaced by building a new config, never by changing it in place.
 */
public class PlayerConfigManager {

    public QYPlayerConfig config = QYPlayerConfig.DEFAULT;

    public void updateConfig(QYPlayerConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    /** Rebuilds the config with the given control config; the other parts stay. */
    public void updateControlConfig(QYPlayerControlConfig controlConfig) {
        if (controlConfig != null) {
            this.config = new QYPlayerConfig.Builder().copyFrom(config).controlConfig(controlConfig).build();
        }
    }
}
