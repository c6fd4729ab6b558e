/*
 * Chooses a RelativeLayout's background from two XML attributes while it is built: show_rl_type
 * selects the style and show_rl_radius the corner size. A missing or non-positive radius uses the
 * AccountViewUtils default-radius helper, and a positive one passes that pixel radius on.
 */
package psdk.v;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import login.match.AccountViewUtils;

import org.velreren.android.video.ui.account.R;

@Keep
public class PRL extends RelativeLayout{
    public PRL(Context context) {
        this(context, null);
    }

    public PRL(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Every constructor ends here, since the shorter ones chain with null attrs and style 0;
        // both attributes then fall back to 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PRL,
                defStyleAttr, 0);
        int type = ta.getInt(R.styleable.PRL_show_rl_type, 0);
        int radius = ta.getDimensionPixelSize(R.styleable.PRL_show_rl_radius, 0);
        // For example, show_rl_radius="6dp" gives a positive pixel size and takes the else branch,
        // while an unset radius reads as 0 and takes this one.
        if (radius <= 0) {
            AccountViewUtils.setBackgroundWithDefaultRadius(context, this, type);
        } else {
            AccountViewUtils.applyBackgroundStyle(context, this, type, radius);
        }
        // Recycled only after both calls, which is fine because the values were already copied
        // into locals.
        ta.recycle();
    }
}
