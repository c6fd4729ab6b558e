/*
 * LinearLayout that picks its background during construction from the show_ll_type and
 * show_ll_radius attributes and leaves the drawing to AccountViewUtils.
 */
package psdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import login.match.AccountViewUtils;

import org.velreren.android.video.ui.account.R;

@Keep
public class PLL extends LinearLayout {

    public PLL(Context context) {
        this(context, null);
    }

    public PLL(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLL(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PLL, defStyleAttr, 0);
        int backgroundCase = a.getInt(R.styleable.PLL_show_ll_type, 0);
        // getDimensionPixelSize returns the radius in pixels. An absent or zero value takes the
        // default-radius helper; any positive value is passed through as the radius.
        int backgroundRadius = a.getDimensionPixelSize(R.styleable.PLL_show_ll_radius, 0);
        if (backgroundRadius <= 0) {
            AccountViewUtils.setBackgroundWithDefaultRadius(context, this, backgroundCase);
        } else {
            AccountViewUtils.applyBackgroundStyle(context, this, backgroundCase, backgroundRadius);
        }

        a.recycle();
    }

}
