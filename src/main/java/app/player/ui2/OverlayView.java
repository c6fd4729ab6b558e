/*
 * View contract paired with OverlayPresenter that adds nothing to ComponentView.
 */
package app.player.ui2;

public interface OverlayView<T extends OverlayPresenter> extends ComponentView<T> {
}
