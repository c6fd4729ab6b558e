// Stand-in for the ad union SDK's remote config holder (not served by any registry): there is no
// config server, so the load task it runs finds nothing to load.
package sdkconfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SdkConfig {
    public static volatile SdkConfig instance;

    public final AtomicBoolean started = new AtomicBoolean(false);
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
}
