// Stand-in for the ad union SDK's config task (not served by any registry): task 1 loads the SDK's
// remote config, and with no config server there is nothing to load.
package tasks;

import sdkconfig.SdkConfig;

public final class IndexedTask implements Runnable {
    public final SdkConfig config;
    public final int index;

    public IndexedTask(SdkConfig config, int index) {
        this.config = config;
        this.index = index;
    }

    @Override
    public void run() {
        // No config server: the SDK keeps its defaults.
    }
}
