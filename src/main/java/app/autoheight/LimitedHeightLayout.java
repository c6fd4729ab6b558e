package app.autoheight;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import app.debug.EvvolioLog;
import app.display.ScreenUtils2;

import com.iqiyi.sns.photo.selector.util.DisplayUtil;

/**
 * Keeps its height at the largest portrait height seen so far, so that the soft keyboard
 * does not shrink the layout.
 */
public class LimitedHeightLayout extends AutoHeightLayout2 {

    public LimitedHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Largest portrait height, 0 until known.
     *
     * @see #onSizeChanged
     */
    public int maxParentHeight;


    /**
     * In portrait, measures with {@link #maxParentHeight} when the given height differs from it
     * by more than the threshold.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int ch = View.MeasureSpec.getSize(heightMeasureSpec);
        int limitMax = maxParentHeight;
        // 0 means no portrait height has been recorded yet, so the spec passes through. Example:
        // with a 240px threshold and a max of 2000, a given 1200 is measured as 2000, while 1900
        // passes unchanged.
        if (limitMax != 0
                && Math.abs(ch - limitMax) > threshold
                && getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            int modeHeight = View.MeasureSpec.getMode(heightMeasureSpec);
            // The mode is kept and only the size is replaced.
            int adjusted = View.MeasureSpec.makeMeasureSpec(maxParentHeight, modeHeight);
            super.onMeasure(widthMeasureSpec, adjusted);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Records the portrait height; a full screen height outside full screen mode
     * has the status bar height taken off.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only portrait sizes with h > w are recorded. The value is overwritten each time, so a
        // smaller portrait height also replaces it.
        if (getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && h > w) {
            // The context must be an Activity, or the cast throws.
            if (!ScreenUtils2.isFullScreen((Activity) getContext())
                    && h == DisplayUtil.getScreenSize().y) {
                // Example: a screen of 2340 with an 80px status bar gives 2260.
                h -= DisplayUtil.getStatusBarHeight(getContext());
            }
            maxParentHeight = h;
        }
        EvvolioLog.debugVarargs("AutoHeightLayout", "mMaxParentHeight=", maxParentHeight);
    }

}
