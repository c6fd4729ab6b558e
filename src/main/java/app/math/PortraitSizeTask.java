/*
 * Compares the anchor view's measured size with the values PlayerCounter keeps for the player's
 * layer. When the width differs, it stores the new width. When the height differs as well, it also
 * stores the height and posts a ViewportChangeRunnable on the anchor view. The task does nothing
 * when the anchor is missing or not yet laid out.
 */
package app.math;

import android.view.View;

import com.iqiyi.videoview.player.ViewportChangeInfo;

import debug.DebugLog;

import player.control.PlayerState;
import player.stats.PlayerCounter;

public final class PortraitSizeTask implements Runnable {
    public final SinglePlayManager manager;
    public final ViewportChangeInfo viewportInfo;

    public PortraitSizeTask(SinglePlayManager singlePlayManager, ViewportChangeInfo viewportChangeInfo) {
        this.manager = singlePlayManager;
        this.viewportInfo = viewportChangeInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SinglePlayManager singlePlayManager = this.manager;
        PlayerState playerState = singlePlayManager.videoContext;
        View view = singlePlayManager.anchorView;
        if (view != null) {
            int height = view.getHeight();
            int width = singlePlayManager.anchorView.getWidth();
            // Android reports 0 before the first layout. Returning here keeps zero sizes from
            // being stored as the portrait size.
            if (height <= 0 || width <= 0) {
                return;
            }
            int instanceId = playerState.layerType;
            // Width is checked first, so a height change alone posts nothing. For example, with a
            // stored 1080x600, a size of 1080x700 changes nothing, 1200x600 stores only the width,
            // and 1200x700 stores both and posts.
            if (width != PlayerCounter.getOrCreate(instanceId).getDefaultId()) {
                PlayerCounter.getOrCreate(instanceId).defaultId = width;
                DebugLog.debug("SinglePlayManager", "strictJudgeUpdateVerticalVideoSize portraitWidth=" + width);
                // The height is compared with resolveId(playerState) but written to the resolvedId
                // field.
                if (height != PlayerCounter.getOrCreate(instanceId).resolveId(playerState)) {
                    PlayerCounter.getOrCreate(instanceId).resolvedId = height;
                    DebugLog.debug("SinglePlayManager", "strictJudgeUpdateVerticalVideoSize portraitHeight=" + height);
                    View view2 = singlePlayManager.anchorView;
                    if (view2 != null) {
                        // Posting runs the viewport change later on the view's thread rather than
                        // inside this run.
                        view2.post(new ViewportChangeRunnable(singlePlayManager, this.viewportInfo));
                        DebugLog.debug("SinglePlayManager", "onConfigurationChanged portrait ipad split screen doChangeVideoSize");
                    }
                }
            }
        }
    }
}
