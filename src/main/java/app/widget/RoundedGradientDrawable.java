/*
 * GradientDrawable built from the CustomViewRound attributes. It takes fill and stroke colours, a
 * stroke width, and one of three corner modes: per-corner radii, one shared radius, or a fully
 * rounded mode whose radius follows the bounds.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.iqiyi.nadouai.R;

/**
 * Gradient drawable with the rounded corner effect
 *
 */

public final class RoundedGradientDrawable extends GradientDrawable {

    public boolean fullyRounded;

    public static RoundedGradientDrawable fromAttributes(Context context, AttributeSet set) {
        final int[] attrs = R.styleable.CustomViewRound;
        boolean rounded = false;

        // Attributes are read by index within the styleable array, and the TypedArray is recycled
        // before the drawable is built.
        final TypedArray prefs = context.obtainStyledAttributes(set, attrs, 0, 0);

        final ColorStateList backColor = prefs.getColorStateList(0);
        final ColorStateList strokeColor = prefs.getColorStateList(1);
        final int strokeSize = prefs.getDimensionPixelSize(2, 0);
        final boolean fullyRounded = prefs.getBoolean(4, false);
        final int rRadius = prefs.getDimensionPixelSize(3, 0);

        final int topLeft = prefs.getDimensionPixelSize(7, 0);
        final int topRight = prefs.getDimensionPixelSize(8, 0);
        final int bottomRight = prefs.getDimensionPixelSize(5, 0);
        final int bottomLeft = prefs.getDimensionPixelSize(6, 0);

        prefs.recycle();

        final RoundedGradientDrawable d = new RoundedGradientDrawable();
        d.setColor(backColor);
        d.setStroke(strokeSize, strokeColor);

        // Any positive corner value switches to per-corner radii, which ignores the shared radius
        // and the fully rounded flag; each corner value fills both its x and y slots.
        if (topLeft > 0 || topRight > 0 || bottomRight > 0 || bottomLeft > 0) {
            final float[] rArray = new float[8];
            rArray[0] = rArray[1] = topLeft;
            rArray[2] = rArray[3] = topRight;
            rArray[4] = rArray[5] = bottomLeft;
            rArray[6] = rArray[7] = bottomRight;
            d.setCornerRadii(rArray);
        } else {
            d.setCornerRadius(rRadius);
            // Half-height corners only apply when no fixed radius is given
            if (rRadius <= 0) {
                rounded = fullyRounded;
            }
        }
        d.fullyRounded = rounded;
        return d;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        if (fullyRounded) {
            // Half the bounds height by integer division, so 40 or 41 pixels gives 20, makes the
            // short sides fully semicircular when the shape is wider than it is tall.
            setCornerRadius(bounds.height() / 2);
        }
    }

    @Override
    public boolean onStateChange(int[] state) {
        return super.onStateChange(state);
    }

}
