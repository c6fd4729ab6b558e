/*
 * Presenter contract for an overlay component that adds nothing to ComponentPresenter and
 * movie-start listening.
 */
package app.player.ui2;

import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartListener;
import com.iqiyi.videoview.viewcomponent.ComponentPresenter;

public interface OverlayPresenter<T extends OverlayView> extends ComponentPresenter, IOnMovieStartListener {
}
