package com.iqiyi.videoview.viewcomponent;

/** Told by TimeChangeReceiver when the clock moves on (minute tick, time zone) or is set by hand. */
public interface TimeChangeListener {
    void onTimeChanged();

    void onTimeFormatChanged();
}
