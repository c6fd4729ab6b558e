/*
 * Holds one shared JalreVik, built at class load with a ConfigSource whose getConfigValue reads
 * the device id from the HCSDK singleton's current config on every call.
 */
package app.config;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hermes.feature.pingback.JalreVik;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PingbackHolder {

    @NotNull
    public static final JalreVik jalreVik = new JalreVik(new ConfigSource());

    public static final class ConfigSource {

        @Nullable
        public final String getConfigValue() {
            return HCSDK.INSTANCE.getConfig().deviceId;
        }
    }
}
