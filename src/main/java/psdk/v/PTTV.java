/*
 * Styles a FontSizeTextView2 with a text colour that tracks the enabled state, taken from the
 * shared ColorSchemeHolder scheme once at construction.
 */
package psdk.v;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import app.passport.login.PassportUtils;
import psdk.view.FontSizeTextView2;
import app.theme2.ColorSchemeHolder;
import app.theme2.LightColorScheme;

@Keep
public class PTTV extends FontSizeTextView2 {

    public PTTV(Context context) {
        this(context, null);
    }

    public PTTV(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here, so every instance runs init after super.
     */
    public PTTV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LightColorScheme colors = ColorSchemeHolder.instance.colorScheme;
        int textPrimary = PassportUtils.parseColorOrDefault(0, colors.textPrimary);
        int textDarkDisabled = PassportUtils.parseColorOrDefault(0, colors.textMuted);
        // Matched in order: enabled uses textPrimary, while disabled and the empty fallback set
        // both use textMuted.
        int[] colors1 = new int[]{textPrimary,textDarkDisabled, textDarkDisabled};
        int[][] states = new int[][]{{android.R.attr.state_enabled}, {-android.R.attr.state_enabled},{}};
        ColorStateList colorList = new ColorStateList(states, colors1);
        this.setTextColor(colorList);
    }
}
