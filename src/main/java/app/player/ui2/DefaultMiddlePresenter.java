package app.player.ui2;

import android.view.View;

import com.iqiyi.videoview.viewcomponent.AbstractComponent;

/**
 * Presenter for the middle overlay. It does nothing on movie start.
 */
public final class DefaultMiddlePresenter implements OverlayPresenter<OverlayView> {
    public OverlayView view;

    @Override
    public void onMovieStart() {

    }

    /** Shows the bound component's layout, fading it in when needAnimation is set. */
    public void showComponent(boolean needAnimation) {
        setComponentVisible(true, needAnimation);
    }

    /** Hides the bound component's layout, fading it out when needAnimation is set. */
    public void hideComponent(boolean needAnimation) {
        setComponentVisible(false, needAnimation);
    }

    private void setComponentVisible(boolean show, boolean needAnimation) {
        if (view instanceof AbstractComponent) {
            View layout = ((AbstractComponent<?>) view).getComponentLayout();
            if (needAnimation) {
                AbstractComponent.fadeInOrOut(layout, show);
            } else if (layout != null) {
                layout.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }
}
