/*
 * Runnable that copies the anchor view's width and height into the watermark view's base size and
 * lays it out again. The sizes are read when it runs, not when it is constructed.
 */
package watermark;

import android.view.View;

import org.teldetix.video.watermark.WaterMarkImageView;

/**
 * 按锚点视图尺寸更新水印
 */
public final class WaterMarkSizeUpdater implements Runnable {
    public final WaterMarkImageView watermarkView;
    public final View anchorView;

    public WaterMarkSizeUpdater(WaterMarkImageView watermarkView, View anchorView) {
        this.watermarkView = watermarkView;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        watermarkView.baseWidth = anchorView.getWidth();
        watermarkView.baseHeight = anchorView.getHeight();
        watermarkView.updateLayout();
    }
}
