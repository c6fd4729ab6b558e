/*
 * Draws its children through a RenderNode on API 31 and later when the canvas is hardware
 * accelerated, and directly otherwise; the public node holds the latest recorded frame for other
 * code to read.
 */
package com.iqiyi.sns.base.blur;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RenderNode;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BlurTarget extends FrameLayout {

    public static final boolean blurSupported = Build.VERSION.SDK_INT >= 31;

    public RenderNode renderNode;

    public BlurTarget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        if (blurSupported) {
            renderNode = new RenderNode("BlurTarget");
        }
    }

    @Override
    public final void dispatchDraw(@NonNull Canvas canvas) {
        // renderNode exists only on API 31 and later, so this check also keeps older devices from
        // touching the null field; software canvases fall back to direct drawing.
        if (blurSupported && canvas.isHardwareAccelerated()) {

            renderNode.setPosition(0, 0, getWidth(), getHeight());

            Canvas recordingCanvas = renderNode.beginRecording();

            super.dispatchDraw(recordingCanvas);

            renderNode.endRecording();

            canvas.drawRenderNode(renderNode);
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
