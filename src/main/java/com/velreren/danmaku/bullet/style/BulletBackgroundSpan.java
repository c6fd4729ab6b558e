package com.velreren.danmaku.bullet.style;

import android.text.style.BackgroundColorSpan;

/**
 * Custom background color span for bullet view.
 *
 */
public class BulletBackgroundSpan extends BackgroundColorSpan {
    /**
     * Protected, so only subclasses or same-package code create it.
     */
    protected BulletBackgroundSpan() {
        // ARGB 0 is fully transparent until a color is applied.
        super(0);
    }
}
