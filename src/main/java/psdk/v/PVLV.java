/*
 * A plain View whose only appearance is a line background that changes color with the view's
 * state: red when selected, shadowLightFour when enabled, and greenAccent when disabled. The
 * stroke width comes from dpToPx(1f), and the colors are taken from ColorSchemeHolder.instance
 * when the view is constructed.
 */
package psdk.v;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;

import app.theme2.ColorSchemeHolder;
import app.theme2.LightColorScheme;
import app.passport.login.PassportUtils;

@SuppressWarnings("unused")
@Keep
public class PVLV extends View {

    public PVLV(Context context) {
        this(context, null);
    }

    public PVLV(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PVLV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        // The colors are read once here; nothing in this class recolors the line if the scheme
        // changes later.
        ColorSchemeHolder colorSchemeHolder = ColorSchemeHolder.instance;
        LightColorScheme colorScheme = colorSchemeHolder.colorScheme;
        GradientDrawable drawable0 = new GradientDrawable();
        drawable0.setShape(GradientDrawable.LINE);
        drawable0.setStroke(PassportUtils.dpToPx(1f), PassportUtils.parseColorOrDefault(0, colorScheme.shadowLightFour));
        GradientDrawable drawableGreen = new GradientDrawable();
        drawableGreen.setShape(GradientDrawable.LINE);
        drawableGreen.setStroke(PassportUtils.dpToPx(1f), PassportUtils.parseColorOrDefault(0, colorScheme.greenAccent));
        GradientDrawable drawableRed = new GradientDrawable();
        drawableRed.setShape(GradientDrawable.LINE);
        drawableRed.setStroke(PassportUtils.dpToPx(1f), PassportUtils.parseColorOrDefault(0, colorScheme.redAccent));

        StateListDrawable stateListDrawable = new StateListDrawable();
        // The order decides the result because the first matching entry wins: a selected view is
        // red whether it is enabled or not. Otherwise an enabled view gets drawable0 and a
        // disabled one gets the green line, and the empty set at the end matches any remaining
        // state.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected},
                drawableRed);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled},
                drawable0);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled},
                drawableGreen);
        stateListDrawable.addState(new int[]{},
                drawable0);
        setBackground(stateListDrawable);
    }
}
