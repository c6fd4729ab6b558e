/*
 * Works out a view's usable size from its layout params, measured size and padding.
 * PreDrawListener calls computeSize on every pre-draw and treats a null result as not ready yet.
 */
package image.size;

import android.view.View;
import android.view.ViewGroup;

public final class ViewSizeUtils {

    /**
     * WRAP_CONTENT gives Undefined. Otherwise the layout size minus padding is used when positive,
     * then the measured size minus padding, and null if neither is positive. For example, a width
     * param of 300 with padding 20 gives Pixels(280). MATCH_PARENT (-1) with padding 20 is
     * negative, so a measured width of 500 gives Pixels(480). An unmeasured 0 gives null.
     */
    public static Dimension resolveDimension(int layoutParamSize, int viewSize, int paddingSize) {
        if (layoutParamSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            Dimension.Undefined undefined = Dimension.Undefined.INSTANCE;
            return undefined;
        }
        int value = layoutParamSize - paddingSize;
        if (value > 0) {
            AppHolder.validate(value);
            Dimension.Pixels pixels = new Dimension.Pixels(value);
            return pixels;
        } else {
            value = viewSize - paddingSize;
            if (value > 0) {
                AppHolder.validate(value);
                Dimension.Pixels pixels2 = new Dimension.Pixels(value);
                return pixels2;
            }
        }
        return null;
    }


    public static Size computeSize(RealViewSizeResolver resolver) {
        View view = resolver.view;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Missing layout params are treated as -1, the MATCH_PARENT value, so the measured size
        // decides.
        int i = layoutParams != null ? layoutParams.width : -1;
        int width = view.getWidth();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        Dimension resolveDimension = resolveDimension(i, width, paddingLeft + paddingRight);
        // Returns early so the height is not resolved while the width is still unknown. Either
        // side being null makes the whole size null.
        if (resolveDimension == null) {
            return null;
        }
        ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
        //注意layoutParams为空的情况
        int i2 = layoutParams2 != null ? layoutParams2.height : -1;
        Dimension resolveDimension2 = resolveDimension(i2, view.getHeight(), view.getPaddingTop() + view.getPaddingBottom());
        if (resolveDimension2 == null) {
            return null;
        }
        return new Size(resolveDimension, resolveDimension2);
    }
}
