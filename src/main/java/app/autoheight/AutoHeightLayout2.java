/*
 * A RelativeLayout that tracks the soft keyboard height by registering a KeyboardLayoutListener on
 * its view tree while it is attached. The listener reads threshold, fullScreen and listeners from
 * this layout, and writes currentHeight and previousHeight back on each layout pass.
 * setOnlyFixedSize has to be called before the view is attached, because both attach and detach
 * check the flag to decide whether to add or remove the listener.
 */
package app.autoheight;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import app.display.DensityUtils;
import app.debug.EvvolioLog;
import app.ui.util.ScreenUtils2;

import java.util.ArrayList;

public class AutoHeightLayout2 extends RelativeLayout {

    /**
     * Minimum keyboard height (80dp) for a height change to count as the keyboard being shown.
     */
    public int threshold;
    /**
     * Current keyboard height, -1 until measured.
     */
    public int currentHeight;
    /**
     * When set, no global layout listener is registered.
     */
    public boolean onlyFixedSize = false;
    /**
     * currentHeight last time, -1 before the first layout.
     */
    public int previousHeight;
    /**
     * Stays null until something outside this class assigns it; the listener checks for null
     * before notifying.
     */
    public ArrayList<OnKeyboardListener> listeners;
    public final boolean fullScreen;
    public ViewTreeObserver viewTreeObserver;
    public final KeyboardLayoutListener globalLayoutListener;

    public AutoHeightLayout2(final Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = DensityUtils.dpToPx(getContext(), 80f);
        previousHeight = -1;
        currentHeight = -1;
        // One instance is created per layout, so the same object that onAttachedToWindow adds is
        // the one onDetachedFromWindow removes.
        globalLayoutListener = new KeyboardLayoutListener(this);
        // The orientation is read only once, here; if it is true, the listener ignores every
        // layout pass. The context must be an Activity, or this cast throws.
        fullScreen = ScreenUtils2.isLandscape((Activity) getContext());
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(!onlyFixedSize) {
            // The observer is fetched on the first attach and reused on later attaches.
            if (viewTreeObserver == null) {
                viewTreeObserver = getViewTreeObserver();
            }
            viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(!onlyFixedSize) {
            // Uses the observer cached on attach, so this relies on onAttachedToWindow having run
            // with the same flag value.
            viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener);
            EvvolioLog.infoVarargs("AutoHeightLayout", "onGlobalLayout: removeOnGlobalListener", globalLayoutListener);
        }
    }

    public void setOnlyFixedSize(boolean onlyFixedSize) {
        this.onlyFixedSize = onlyFixedSize;
    }

    public interface OnKeyboardListener{
        void onKeyboardShown(int height);

        void onKeyboardHidden();
    }
}
