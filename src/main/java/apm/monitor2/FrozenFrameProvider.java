/*
 * Holds the application, config and a started flag; the static log writes prefixed debug messages
 * under the provider's tag.
 */
package apm.monitor2;

import android.app.Application;

import app.config.AppConfig;
import app.common.Logger2;

public final class FrozenFrameProvider {
    public Application application;
    public AppConfig appConfig;
    public volatile boolean started;

    public static void log(String msg) {
        Logger2.d("FrozenFrameProvider", "FrozenFrameProvider:".concat(msg));
    }
}
