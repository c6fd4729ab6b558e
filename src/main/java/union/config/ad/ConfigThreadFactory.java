/*
 * Gives each config worker thread the fixed name cupid_union_config_manager, for ConfigManager's
 * single-thread executor.
 */
package union.config.ad;

import java.util.concurrent.ThreadFactory;

public final class ConfigThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "cupid_union_config_manager");
    }
}
