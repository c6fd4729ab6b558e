/*
 * Before each frame, copies the screen positions of the holder's source and target views into its
 * two arrays and then calls onLocationsUpdated.
 */
package app.drawing;

import android.view.ViewTreeObserver;

public final class PreDrawLocationListener implements ViewTreeObserver.OnPreDrawListener {
    public final ViewLocationHolder holder;

    public PreDrawLocationListener(ViewLocationHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onPreDraw() {
        ViewLocationHolder viewLocationHolder = this.holder;
        viewLocationHolder.sourceView.getLocationOnScreen(viewLocationHolder.sourceLocation);
        viewLocationHolder.targetView.getLocationOnScreen(viewLocationHolder.targetLocation);
        viewLocationHolder.onLocationsUpdated();
        // Returning true lets the frame go ahead; false would cancel this draw pass.
        return true;
    }
}
