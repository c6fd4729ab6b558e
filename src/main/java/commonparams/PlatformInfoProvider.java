package commonparams;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.Nullable;
import org.velreren.context.utils.PlatformUtil;

/**
 * Every value but a set platform code is a fixed constant, and the context argument is never read.
 * A null return means this provider does not supply that value.
 */
@StabilityInferred(parameters = 1)
public final class PlatformInfoProvider implements PlatformUtil.PlatformInfoProvider {
    /** The init config's platform code; when set, getPlatformCode returns it. */
    public String platformName;

    @Override
    @Nullable
    public String getPlatformCode(@Nullable Context context) {
        if (platformName != null) {
            return platformName;
        }
        // Returned verbatim as a string, so the leading zero is part of the value.
        return "02023921010000000000";
    }

    @Override
    @Nullable
    public String getGoogleChannelKey(@Nullable Context context) {
        return null;
    }

    @Override
    @Nullable
    public String getPlatformId(@Nullable Context context) {
        return "1117";
    }

    @Override
    @Nullable
    public String getBossPlatform(@Nullable Context context) {
        return "0";
    }

    @Override
    @Nullable
    public String getAppT(@Nullable Context context) {
        return null;
    }

    @Override
    @Nullable
    public String getPlatformType(@Nullable Context context) {
        return "GPhone";
    }

    @Override
    @Nullable
    public String getAgentType(@Nullable Context context) {
        return "929";
    }

    @Override
    @Nullable
    public String getPingbackPlatform(@Nullable Context context) {
        return null;
    }

    @Override
    @Nullable
    public String getPlayerId(@Nullable Context context) {
        return null;
    }

    @Override
    @Nullable
    public String getPingbackP1(@Nullable Context context) {
        return "2_22_152";
    }
}
