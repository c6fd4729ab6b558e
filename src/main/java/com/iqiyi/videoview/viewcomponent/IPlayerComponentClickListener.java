package com.iqiyi.videoview.viewcomponent;

import android.view.ViewGroup;

/**
 * Told of clicks on player components (by component spec, with an optional argument). A listener
 * may also say where the speed tip goes; by default it gives no parent, and the tip is not shown.
 */
public interface IPlayerComponentClickListener {

    void onPlayerComponentClicked(long componentSpec, Object arg);

    /** The rpage of the pingbacks sent for the clicks; "" when the listener has none. */
    default String getRPage() {
        return "";
    }

    /** The space in pixels kept below the speed tip. */
    default int getSpeedTipBottomHeight() {
        return 0;
    }

    /** The child index the speed tip is added at; -1 adds it last. */
    default int getSpeedTipViewIndex() {
        return -1;
    }

    /** The view the speed tip is added to; null when the listener has none. */
    default ViewGroup getSpeedTipViewParent() {
        return null;
    }
}
