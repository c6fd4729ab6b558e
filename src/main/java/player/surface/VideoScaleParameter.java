/*
 * Loads two crop-limit ratios once at class initialization from feature switches. It falls back to
 * defaults when the switch config is absent or the value is not positive, and logs the result when
 * debug logging is on.
 */
package player.surface;

import app.fingerprint.PlayerSwitches;
import com.velreren.baselib.utils.NumberUtils;
import debug.DebugLog;
import player.adapter.FeatureSwitches;
import player2.GradingState;

public final class VideoScaleParameter
{
    public static float LIMIT_CROP_WIDTH_RATIO = 0.08F;
    public static float LIMIT_CROP_HEIGHT_RATIO = 0.038F;

    static
    {
        // Width fallbacks differ: 0.08 when there is no switch config, but 0.1 when a config
        // exists and the parsed value is 0 or negative; for example, limit_crop_width_ratio "-1"
        // yields 0.1.
        GradingState switchConfig = PlayerSwitches.switchConfig;
        float f = 0.08F;
        if (switchConfig == null)
        {
            LIMIT_CROP_WIDTH_RATIO = f;
        }
        else
        {
            f = NumberUtils.parseFloat(FeatureSwitches.SwitchValues.getString("limit_crop_width_ratio", ""), 0.1F);
            f = f <= 0.0F ? 0.1F : f;
            LIMIT_CROP_WIDTH_RATIO = f;
        }
        switchConfig = PlayerSwitches.switchConfig;
        float heightRatio = 0.038F;
        if (switchConfig == null)
        {
            LIMIT_CROP_HEIGHT_RATIO = heightRatio;
        }
        else
        {
            float parsed = NumberUtils.parseFloat(FeatureSwitches.SwitchValues.getString("limit_crop_height_ratio", ""), 0.038F);
            // Height stays at 0.038 in every fallback case; a parsed 0.05 replaces it, while 0 or
            // -0.2 do not.
            if (!(parsed <= 0.0F))
            {
                heightRatio = parsed;
            }
            LIMIT_CROP_HEIGHT_RATIO = heightRatio;
        }

        if (DebugLog.enabled)
        {
            DebugLog.warnFormat("VideoScaleParameter", new Object[] { "static block init LIMIT_CROP_WIDTH_RATIO=", Float.valueOf(f), " LIMIT_CROP_HEIGHT_RATIO=", Float.valueOf(heightRatio) });
        }
    }
}
