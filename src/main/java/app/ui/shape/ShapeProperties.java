package app.ui.shape;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;

/**
 * The settable look of a shape drawable (stroke, corners, shadow, fill or gradient), as the style
 * renderer fills it; get() is the drawable itself.
 */
public interface ShapeProperties {
    void setStroke(int width, @ColorInt int color);

    void setCornerRadius(float radius);

    void setCornerRadii(float[] radii);

    void setShadow(float radius, float dx, float dy, @ColorInt int color);

    void setSolidColor(@ColorInt int color);

    void setGradientColors(@ColorInt int[] colors);

    void setGradientOrientation(GradientDrawable.Orientation orientation);

    Drawable get();
}
