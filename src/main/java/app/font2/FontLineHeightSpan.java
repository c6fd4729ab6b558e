/*
 * Line-height span that sets each line's ascent-to-descent height to a fixed number of pixels.
 */
package app.font2;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class FontLineHeightSpan implements LineHeightSpan {

    public final int lineHeight;

    public FontLineHeightSpan(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    public final void chooseHeight(CharSequence cs, int start, int end, int spanTop, int v, Paint.FontMetricsInt fm) {
        int originHeight = fm.descent - fm.ascent;
        if (originHeight <= 0) {
            return;
        }
        int targetHeight = this.lineHeight;
        // Descent is scaled first, then ascent is set so the height is exactly lineHeight.
        // Example: ascent -30, descent 10 and lineHeight 60 give ratio 1.5, descent 15 and ascent
        // -45.
        float ratio = targetHeight * 1.0F / originHeight;
        fm.descent = Math.round(fm.descent * ratio);
        fm.ascent = fm.descent - targetHeight;
    }

}
