/*
 * Applies a left-to-right two-colour LinearGradient, spanning the episode text's current width, as
 * that TextView's paint shader, then invalidates the view to redraw. It is posted from bind; when
 * the width is still zero, nothing is applied.
 */
package com.iqiyi.nadouai.video.holder;

import android.graphics.LinearGradient;
import android.graphics.Shader;

import app.graphics.ColorUtils2;

public final class TitleGradientRunnable implements Runnable {

    public final StorylinePanelItemHolder holder;

    public TitleGradientRunnable(StorylinePanelItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        int width = holder.episodeText.getWidth();
        if (width > 0) {
            Shader textShader = new LinearGradient(
                    0, 0, width, 0,
                    ColorUtils2.parseColorOrDefault(0, "#B5F2FF"), ColorUtils2.parseColorOrDefault(0, "#9DFFC9"),
                    Shader.TileMode.CLAMP);
            holder.episodeText.getPaint().setShader(textShader);
            holder.episodeText.invalidate();
        }
    }
}
