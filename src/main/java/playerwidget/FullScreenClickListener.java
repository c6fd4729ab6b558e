/*
 * Handles a tap on the skip widget's full-screen control. In landscape it switches the activity
 * out of full screen. Otherwise it reports a portrait component click to the registered listener
 * instead of changing orientation itself.
 */
package playerwidget;

import android.app.Activity;
import android.view.View;

import com.iqiyi.videoview.player.VideoViewConfig;
import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewconfig.ComponentSpec;

public final class FullScreenClickListener implements View.OnClickListener {
    public final SkipWidget widget;

    public FullScreenClickListener(SkipWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View v) {
        PlayerContext context = widget.playerContext;
        // The widget may have no context yet; the tap is then ignored.
        if (context == null) {
            return;
        }

        final Activity activity = context.activity;
        if (PlayTools.isLandscape(activity)) {
            VideoViewConfig config = context.playerModel.videoViewConfig;
            // The extend-status argument is true only when the config and its function config both
            // exist and ask for it; a missing config counts as false.
            PlayTools.changeScreenWithExtendStatus(activity, false,
                    config != null && config.getPlayerFunctionConfig() != null
                            && config.getPlayerFunctionConfig().isNeedExtendStatus());
        } else {
            IPlayerComponentClickListener listener = context.componentClickListener;
            if (listener != null) {
                // Spec built from 1L and passed with a null second argument; nothing is sent if no
                // listener is registered.
                long componentSpec = ComponentSpec.makePortraitComponentSpec(1L);
                listener.onPlayerComponentClicked(componentSpec, null);
            }
        }
    }
}
