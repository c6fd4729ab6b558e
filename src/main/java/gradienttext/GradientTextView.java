/*
 * A React text view that paints its glyphs with a two-colour linear gradient. Setters store
 * colours and relative coordinates and request a redraw. onDraw builds a LinearGradient from these
 * fields and the text layout when none is cached, then installs it as the paint's shader.
 */
package gradienttext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Layout;

import com.facebook.react.views.text.ReactTextView;

public final class GradientTextView extends ReactTextView {
    /**
     * Cached shader; onDraw builds it only while this is null.
     */
    public LinearGradient gradient = null;

    public int gradientStartColor = 0;
    /**
     * Coordinates are fractions of the text width or height; any negative value selects a default
     * taken from the text bounds.
     */
    public float gradientStartX = -1.0f;
    public float gradientStartY = -1.0f;

    public int gradientStopColor = 0;
    public float gradientStopX = -1.0f;
    public float gradientStopY = -1.0f;

    public boolean gradientEnabled = true;
    public boolean allowFontScaling = true;

    public GradientTextView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A colour of 0 on either end skips the gradient, so both colours must be set to non-zero
        // values.
        if (gradientStartColor == 0 || gradientStopColor == 0) {
            return;
        }

        Paint paint = getPaint();
        if (gradient == null) {
            float textWidth = 0.0f;
            float textHeight = 0.0f;
            Layout layout = getLayout();
            if (layout != null) {
                // Width is the horizontal span from offset 0 to the end of the text, for example
                // 110 - 10 = 100.
                textWidth = layout.getPrimaryHorizontal(getText().length()) - layout.getPrimaryHorizontal(0);
                textHeight = layout.getHeight();
            }

            // Negative coordinates fall back to the text's own bounds
            float startX = gradientStartX >= 0 ? gradientStartX * textWidth : (layout != null ? layout.getPrimaryHorizontal(0) : -1.0f);
            // For example, a start Y of 0.5 with a layout height of 40 gives 20.
            float startY = gradientStartY >= 0 ? gradientStartY * textHeight : 0.0f;
            float stopX = gradientStopX >= 0 ? gradientStopX * textWidth : (layout != null ? layout.getPrimaryHorizontal(getText().length()) : 0.0f);
            float stopY = gradientStopY >= 0 ? gradientStopY * textHeight : (layout != null ? layout.getHeight() : 0.0f);

            gradient = new LinearGradient(startX, startY, stopX, stopY, gradientStartColor, gradientStopColor, Shader.TileMode.CLAMP);
        }

        // super.onDraw has already drawn this frame without the shader, so installing it schedules
        // one more draw. The identity check stops further invalidation once the paint holds the
        // gradient.
        if (gradient != paint.getShader()) {
            paint.setShader(gradient);
            postInvalidate();
        }
    }

    /**
     * Each setter records its value and calls postInvalidate, which can be called from any thread.
     */
    public void setGradientStartColor(int color) {
        gradientStartColor = color;
        postInvalidate();
    }

    public void setGradientStartX(float x) {
        gradientStartX = x;
        postInvalidate();
    }

    public void setGradientStartY(float y) {
        gradientStartY = y;
        postInvalidate();
    }

    public void setGradientStopColor(int color) {
        gradientStopColor = color;
        postInvalidate();
    }

    public void setGradientStopX(float x) {
        gradientStopX = x;
        postInvalidate();
    }

    public void setGradientStopY(float y) {
        gradientStopY = y;
        postInvalidate();
    }
}
