/*
 * Carries one viewport change: the previous and new mode, which are fixed at construction, plus
 * size and two flags that receivers can change afterwards. Both flags start true.
 */
package com.iqiyi.videoview.player;

import androidx.annotation.NonNull;

public class ViewportChangeInfo {

    public final int lastViewportMode;
    public final int viewportMode;
    /**
     * Start at 0 and are filled in after construction.
     */
    public int width, height;
    public boolean needChangeVideoLayout = true;
    public boolean needChangeVideoSize = true;

    /**
     * With only the new mode given, the previous mode is recorded as
     * VideoViewStatus.PLAY_VIEWPORT_MODE_UNKNOWN (-1).
     */
    public ViewportChangeInfo(int viewportMode) {
        this(VideoViewStatus.PLAY_VIEWPORT_MODE_UNKNOWN, viewportMode);
    }

    public ViewportChangeInfo(int lastViewportMode, int viewportMode) {
        this.lastViewportMode = lastViewportMode;
        this.viewportMode = viewportMode;
    }

    @NonNull
    @Override
    public String toString() {
        return "ViewportChangeInfo{" +
                "width=" + width +
                ", height=" + height +
                ", lastViewportMode=" + lastViewportMode +
                ", viewportMode=" + viewportMode +
                ", needChangeVideoViewLayout=" + needChangeVideoLayout +
                ", needChangeVideoSize=" + needChangeVideoSize +
                '}';
    }
}
