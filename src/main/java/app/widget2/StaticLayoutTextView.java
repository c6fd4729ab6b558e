/*
 * Text view that can answer line and layout queries from a cached StaticLayout instead of the one
 * TextView builds. getLineCount and getTextLayout prefer cachedLayout when it is set and fall back
 * to the framework's layout otherwise. setText with ordinary text clears the cache and requests a
 * new layout, so later queries see the new text. The remaining overrides forward to
 * AppCompatTextView unchanged.
 */
package app.widget2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class StaticLayoutTextView extends AppCompatTextView {

    /**
     * Only read here. While it is non-null it answers getLineCount and getTextLayout, and every
     * setText call resets it to null.
     */
    public StaticLayout cachedLayout = null;

    public StaticLayoutTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public CharSequence getText() {
        return super.getText();
    }

    @Override
    @SuppressLint("NewApi")
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    @SuppressLint("NewApi")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public TextPaint getPaint() {
        return super.getPaint();
    }

    /**
     * The fallback is TextView's own count, which is 0 before a layout exists.
     */
    @Override
    public int getLineCount() {
        if (cachedLayout != null) {
            return cachedLayout.getLineCount();
        }
        return super.getLineCount();
    }

    /**
     * Callers that hit-test text should use this instead of getLayout, so they work on the same
     * layout that getLineCount reports; it can be null before the first layout pass.
     */
    public Layout getTextLayout() {
        if (cachedLayout != null) {
            return cachedLayout;
        }
        return getLayout();
    }

    public int maxLinesCount;
    public int minLines;

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
    }

    @Override
    public void setHeight(int pixels) {
        super.setHeight(pixels);
    }

    @Override
    public void setWidth(int pixels) {
        super.setWidth(pixels);
    }

    @Override
    public void setMinWidth(int minpixels) {
        super.setMinWidth(minpixels);
    }

    @Override
    public void setMaxWidth(int maxpixels) {
        super.setMaxWidth(maxpixels);
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
    }

    @Override
    public final void setShadowLayer(float radius, float dx, float dy,
        int color) {
        super.setShadowLayer(radius, dx, dy, color);
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }

    @Override
    public void setBreakStrategy(int breakStrategy) {
        super.setBreakStrategy(breakStrategy);
    }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
    }

    @Override
    public void setMinEms(int minems) {
        super.setMinEms(minems);
    }

    @Override
    public void setMaxEms(int maxems) {
        super.setMaxEms(maxems);
    }

    @Override
    public void setTypeface(@Nullable Typeface tf) {
        super.setTypeface(tf);
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
    }

    public void setUnderLineText(boolean showUnderLine) {
    }

    public void setStrikeThruText(boolean showStrikeThru) {
    }

    @Override
    @SuppressLint("NewApi")
    public void setText(CharSequence text, TextView.BufferType type) {
        if (text instanceof TextLayoutParams) {
            super.setText((CharSequence) null, type);
            cachedLayout = null;
            throw null;
        } else {
            // Ordinary text goes to TextView first. The stale cached layout is then dropped and a
            // new layout pass is requested, so the next measure and draw use the framework layout
            // for this text.
            super.setText(text, type);
            cachedLayout = null;
            super.requestLayout();
        }
    }

    @Override
    public final void setTypeface(@Nullable Typeface tf, int style) {
        super.setTypeface(tf, style);
    }

}
