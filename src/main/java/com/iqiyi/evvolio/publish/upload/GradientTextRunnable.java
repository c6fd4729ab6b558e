/*
 * Fills the held TextView's text with a horizontal two-color gradient across its current width,
 * then invalidates the view so the new shader is drawn.
 */
package com.iqiyi.evvolio.publish.upload;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

public final class GradientTextRunnable implements Runnable {
    public final TextView textView;

    public GradientTextRunnable(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void run() {
        TextView textView = this.textView;
        float f = textView.getWidth();
        // A width of 0, as before layout, removes any shader instead, so running this before the
        // view has a width leaves plain text.
        textView.getPaint().setShader(f > 0.0f ? new LinearGradient(0.0f, 0.0f, f, 0.0f, new int[]{Color.parseColor("#B5F2FF"), Color.parseColor("#9DFFC9")}, null, Shader.TileMode.CLAMP) : null);
        textView.invalidate();
    }
}
