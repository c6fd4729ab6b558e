/*
 * Runnable posted by WaterMarkVisibilityTask for mode 2. It registers mode 2 under its id, then,
 * if canShow passes, shows the portrait view with its logo reset to logo mode 0. The landscape
 * view is handled the same way only in dual view and is made invisible otherwise.
 */
package watermark;

import android.view.View;

import org.teldetix.video.watermark.WaterMarkImageView;

/**
 * 显示/隐藏水印（模式二）
 */
public final class WaterMarkModeTwoTask implements Runnable {
    public final WaterMarkManager manager;
    public final int mode;

    public WaterMarkModeTwoTask(WaterMarkManager manager, int mode) {
        this.manager = manager;
        this.mode = mode;
    }

    @Override
    public void run() {
        WaterMarkManager.registerMode(this.manager, this.mode, 2);
        if (this.manager.portraitView != null && this.manager.canShow()) {
            this.manager.portraitView.setVisibility(View.VISIBLE);
            WaterMarkImageView portraitView = this.manager.portraitView;
            portraitView.resetLogo();
            portraitView.logoMode = 0;
            portraitView.updateLogoMode(0, false);
        }
        // A landscape view that fails canShow in dual view is left unchanged.
        if (this.manager.isDualView) {
            if (this.manager.landscapeView != null && this.manager.canShow()) {
                this.manager.landscapeView.setVisibility(View.VISIBLE);
                WaterMarkImageView landscapeView = this.manager.landscapeView;
                landscapeView.resetLogo();
                landscapeView.logoMode = 0;
                landscapeView.updateLogoMode(0, false);
                return;
            }
            return;
        }
        if (this.manager.landscapeView != null) {
            this.manager.landscapeView.setVisibility(View.INVISIBLE);
        }
    }
}
