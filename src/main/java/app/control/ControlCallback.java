/*
 * Declares the callbacks the player control layer must answer: activity start and stop, playback
 * progress, movie start and viewport mode, plus viewport changes and whether the controls are
 * showing.
 */
package app.control;

import app.player.widget.ViewportModeProvider;

import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartListener;
import com.iqiyi.video.qyplayersdk.player.listener.IVideoProgressListener;
import com.iqiyi.videoview.player.ViewportChangeInfo;

import player.lifecycle.ActivityStartStopListener;

/**
 * Callbacks of the player control layer.
 */
public interface ControlCallback
        extends ActivityStartStopListener, IVideoProgressListener, IOnMovieStartListener, ViewportModeProvider  {

    void onViewportChanged(ViewportChangeInfo info, boolean force);

    boolean isShowing();
}
