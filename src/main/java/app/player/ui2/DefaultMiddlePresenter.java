package app.player.ui2;

/**
 * Presenter for the middle overlay. It does nothing on movie start.
 */
public final class DefaultMiddlePresenter implements OverlayPresenter<OverlayView> {
    public OverlayView view;

    @Override
    public void onMovieStart() {

    }
}
