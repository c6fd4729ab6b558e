/*
 * Exposes a playback surface's two views, its width and its completion state.
 */
package video.surface;

import android.view.View;

public interface PlaybackSurface {
    View getPrimaryView();

    View getSecondaryView();

    int getWidth();

    boolean isComplete();
}
