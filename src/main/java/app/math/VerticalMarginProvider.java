/*
 * Try-see prompt spacing that differs from the base config only in portrait. In portrait it uses
 * 12dp horizontal space, no vertical offset, and a vertical space equal to the video's top margin
 * plus 12dp. In landscape every method defers to TrySeePrompt.TrySeeConfig.
 */
package app.math;

import android.content.Context;

import androidx.annotation.NonNull;

import app.vip.TrySeePrompt;

import com.iqiyi.videoview.util.PlayTools;

import debug.DebugLog;

import org.teldetix.video.utils.ScreenUtils;

import player.stats.PlayerCounter;
import player.stats.PlayerSession;

public final class VerticalMarginProvider extends TrySeePrompt.TrySeeConfig {
    public final PlayerViewConfig config;

    public VerticalMarginProvider(PlayerViewConfig playerViewConfig) {
        this.config = playerViewConfig;
    }

    @Override // app.vip.TrySeePrompt.TrySeeConfig
    public final int getHorizontalSpace(@NonNull Context context, int i6, int i7) {
        // 12dp becomes 36px at density 3 after the int cast.
        return !PlayTools.isLandscape(this.config.activity) ? (int) ScreenUtils.dipToPx(12.0f) : super.getHorizontalSpace(context, i6, i7);
    }

    @Override // app.vip.TrySeePrompt.TrySeeConfig
    public final int getVerticalOffset(int i6, int i7, @NonNull Context context, boolean z5, boolean z6, boolean z7) {
        return !PlayTools.isLandscape(this.config.activity) ? 0 : super.getVerticalOffset(i6, i7, context, z5, z6, z7);
    }

    @Override // app.vip.TrySeePrompt.TrySeeConfig
    public final int getVerticalSpace(@NonNull Context context, int i6, int i7) {
        PlayerViewConfig playerViewConfig = this.config;
        if (PlayTools.isLandscape(playerViewConfig.activity)) {
            return super.getVerticalSpace(context, i6, i7);
        }
        // The session's vertical video top margin (kept in its width field, see VideoCoverHelper)
        // takes precedence. Zero or less falls back to the counter's verticalMarginTop.
        int marginTop = PlayerSession.getOrCreate(playerViewConfig.viewModel.layerType).width;
        if (marginTop <= 0) {
            // If the fallback is also 0, the result is only the 12dp.
            marginTop = PlayerCounter.getOrCreate(playerViewConfig.viewModel.layerType).flags;
        }
        DebugLog.debug("VideoConfigController", "TrySeePromptDefaultView verticalVideoMarginTop =" + marginTop);
        // For example, a session width of 0 and counter flags of 200 at density 3 give 200 + 36 =
        // 236px.
        return marginTop + ((int) ScreenUtils.dipToPx(12.0f));
    }
}
