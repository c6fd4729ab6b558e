/*
 * Describes one image handed to the native engine: a type code from the constants below, an id, a
 * bitmap or path, timing values and padding.
 */
package com.velreren.danmaku.bullet;

import android.graphics.Bitmap;

import app.paopao.BizRouter;

public class ImageDescription {
    public static final int TYPE_EMOTION = 0;
    public static final int TYPE_BACKGROUND = 1;
    public static final int TYPE_SPECIAL_ICON = 2;
    public static final int TYPE_ICON = 3;

    public int imageType;
    public String imagePath;
    public int imageId;
    public float spliteEnd;
    public float spliteStart;
    public int loopCount;
    public float duration;
    public Padding padding;
    public boolean hasCached;
    public boolean hasBitmap;
    public Bitmap bitmap;
    public boolean isReal;
    public boolean isTextUp;
    public boolean isDownloadFail;
    public boolean isUnClickable;

    /**
     * Defaults: split points 0.4 and 0.6, loop count 0, all flags false, and padding of
     * BizRouter.dpToPx(1) at top and bottom only; setBackgroundEnabled overrides the padding with
     * zeros.
     */
    public ImageDescription() {
        this.hasCached = false;
        this.hasBitmap = false;
        this.isDownloadFail = false;
        this.loopCount = 0;
        this.spliteStart = 0.4f;
        this.spliteEnd = 0.6f;
        this.isReal = false;
        this.isTextUp = false;
        this.isUnClickable = false;
        this.padding = new Padding(0.0F, BizRouter.dpToPx(1.0F), 0.0F, BizRouter.dpToPx(1.0F));
    }

    public static class Padding {
        public float leftPadding;
        public float topPadding;
        public float rightPadding;
        public float bottomPadding;

        public Padding(float leftPadding, float topPadding, float rightPadding, float bottomPadding) {
            this.leftPadding = leftPadding;
            this.topPadding = topPadding;
            this.rightPadding = rightPadding;
            this.bottomPadding = bottomPadding;
        }

        /**
         * Joins the four values with underscores in left, top, right, bottom order, for example
         * 0.0_2.0_0.0_2.0.
         */
        @Override
        public String toString() {
            return "" + this.leftPadding + "_" + this.topPadding + "_" + this.rightPadding + "_" + this.bottomPadding;
        }
    }
}
