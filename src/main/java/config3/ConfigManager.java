/*
 * Holds one process-wide ConfigManager, created lazily, whose WebKeyMapLoader config starts null
 * and is assigned from elsewhere.
 */
package config3;

import config.model.WebviewInitTask.WebKeyMapLoader;

public final class ConfigManager {
    public static volatile ConfigManager instance; // 单例模式（双重检查）
    public WebKeyMapLoader config;
    public ConfigManager() {
        this.config = null;
    }
    public static ConfigManager getInstance() {
        // The volatile field lets this unlocked first read see only a fully built instance. The
        // second check inside the lock stops two threads that both saw null from creating two
        // instances.
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }
}
