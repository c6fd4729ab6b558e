/*
 * Toggles screen orientation from the skip widget, requesting portrait when the activity is in
 * landscape and landscape otherwise.
 */
package playerwidget;

import android.app.Activity;
import android.view.View;

import com.iqiyi.videoview.player.VideoViewConfig;
import com.iqiyi.videoview.util.PlayTools;

public final class ScreenModeClickListener implements View.OnClickListener {
    public final SkipWidget widget;

    public ScreenModeClickListener(SkipWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View v) {
        PlayerContext pContext = widget.playerContext;
        if (pContext == null) {
            return;
        }

        Activity activity = pContext.activity;
        final boolean isFull = PlayTools.isLandscape(activity);
        // The component listener is never called here; it only gates whether the orientation
        // change happens at all.
        if (pContext.componentClickListener != null) {
            VideoViewConfig config = pContext.playerModel.videoViewConfig;
            // True only when both the config and its function config exist and request extended
            // status.
            final boolean isNeedExtendStatus = config != null && config.getPlayerFunctionConfig() != null
                    && config.getPlayerFunctionConfig().isNeedExtendStatus();
            if (isFull) {
                PlayTools.changeScreenWithExtendStatus(activity, false, isNeedExtendStatus);
            } else {
                PlayTools.changeScreenWithExtendStatus(activity, true, isNeedExtendStatus);
            }
        }
    }
}
