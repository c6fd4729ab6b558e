package org.velreren.context.back;

import android.view.Gravity;
import android.view.View;

import app.display.ScreenUtils2;
import app.taldenex.SlideGuideRunnable;

/**
 * Shows the back layer once its anchor is laid out: at the left edge, offsetY above the bottom
 * (a fifth of the screen height while no position is stored), then the slide guide.
 */
public final class AppHolder implements Runnable {
    public final TaldeNexLayerManager manager;

    public AppHolder(TaldeNexLayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        BackPopupWindow window = manager.popupWindow;
        View anchorView = manager.anchorView;
        if (window == null || anchorView == null || window.isShowing()) {
            return;
        }
        BackPopupInfo info = manager.popupInfo;
        // -9999 is what resetState stores: no position yet.
        int offsetY = info.getOffsetY() == -9999 ? ScreenUtils2.getScreenHeight(window.getContext()) / 5 : info.getOffsetY();
        window.showAtLocation(anchorView.getRootView(), Gravity.START | Gravity.BOTTOM, info.mOffsetX, offsetY);
        if (manager.eventListener != null) {
            manager.eventListener.onShow();
        }
        anchorView.post(new SlideGuideRunnable(manager));
    }
}
