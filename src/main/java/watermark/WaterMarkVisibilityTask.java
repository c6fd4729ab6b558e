/*
 * Applies a visibility chosen by WaterMarkManager to both watermark views. Any non-zero value
 * hides them, the portrait view as GONE and the landscape view as INVISIBLE. For 0 it consults
 * getCurrentMode: mode 0 shows the portrait view, and the landscape view only in dual view. Modes
 * 1 and 2 post the matching mode task, and mode 3 posts another instance with 8.
 */
package watermark;

import android.os.Handler;
import android.view.View;

import player.log.PlayerLog;

/**
 * 设置水印可见性
 */
public final class WaterMarkVisibilityTask implements Runnable {
    public final WaterMarkManager manager;
    public final int visibility;

    public WaterMarkVisibilityTask(WaterMarkManager manager, int visibility) {
        this.manager = manager;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        WaterMarkManager m = this.manager;
        Handler handler = m.handler;
        int value = this.visibility;
        PlayerLog.logError("PLAY_SDK_WATER_MARK", "WaterMarkViewMgr ", "setVisibility:" + value);
        if (value != 0) {
            if (m.portraitView != null) {
                m.portraitView.setVisibility(View.GONE);
            }
            if (m.landscapeView != null) {
                m.landscapeView.setVisibility(View.INVISIBLE);
            }
            return;
        }
        // Mode 3 is hidden through a posted task rather than inline, so it goes through the
        // non-zero path above.
        int playMode = m.getCurrentMode();
        if (playMode == 0) {
            if (m.portraitView != null) {
                m.portraitView.setVisibility(View.VISIBLE);
                m.portraitView.prepareAndShow();
            }
            if (m.landscapeView != null) {
                if (m.isDualView) {
                    m.landscapeView.setVisibility(View.VISIBLE);
                    m.landscapeView.prepareAndShow();
                } else {
                    // Outside dual view the landscape view becomes INVISIBLE rather than GONE.
                    m.landscapeView.setVisibility(View.INVISIBLE);
                }
            }
            return;
        }
        if (playMode == 1) {
            handler.post(new WaterMarkModeOneTask(m, 0));
        } else if (playMode == 2) {
            handler.post(new WaterMarkModeTwoTask(m, 0));
        } else if (playMode == 3) {
            handler.post(new WaterMarkVisibilityTask(m, 8));
        }
    }
}
