/*
 * Stretches the scan-line bitmap over the whole view and moves the view up and down with a
 * repeating translate animation. The animation is built in the constructor, and a runnable posted
 * to the view's queue receives this view.
 */
package com.velreren.scan;

import app.display.DensityUtils;
import app.scan.ScanLineStartRunnable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public class ScanLineView extends View {
    public final Rect scanBounds = new Rect();
    public final Bitmap scanBitmap;
    public final TranslateAnimation scanAnimation;

    public ScanLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scan_line);

        // The view moves from 0 to 260dp down and back at a linear rate, taking 2.5 s each way. A
        // repeat count of -1 is INFINITE, and REVERSE makes it return.
        scanAnimation = new TranslateAnimation(0, 0, 0, DensityUtils.dpToPx(260.0F));
        scanAnimation.setRepeatMode(Animation.REVERSE);
        scanAnimation.setDuration(2500);
        scanAnimation.setRepeatCount(-1);
        scanAnimation.setInterpolator(new LinearInterpolator());
        scanAnimation.setFillBefore(false);
        post(new ScanLineStartRunnable(this));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing is skipped whenever the view is not VISIBLE.
        if (getVisibility() == VISIBLE) {
            int width = getWidth();
            int height = getHeight();
            scanBounds.set(0, 0, width, height);
            canvas.drawBitmap(scanBitmap, null, scanBounds, null);
        }
    }
}
