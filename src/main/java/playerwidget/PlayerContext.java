/*
 * Holds the references the skip widget and its listeners read: activity, player, presenter and
 * component click listener. It also forwards activity pause and resume to the skip widget when one
 * is attached.
 */
package playerwidget;

import android.app.Activity;

import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;

import app.player3.VideoPlayerModel;

import player.lifecycle.ActivityPauseResumeListener;

public final class PlayerContext implements ActivityPauseResumeListener {
    public Activity activity;
    public VideoPlayerModel player;
    public VideoPlayerPresenter playerModel;
    public IPlayerComponentClickListener componentClickListener;
    public SkipWidget skipWidget;

    @Override
    public void onActivityPause() {
        // Forwarding is skipped when no widget is attached, so lifecycle calls are safe to make
        // before setup.
        if (skipWidget != null) {
            skipWidget.onActivityPause();
        }
    }

    @Override
    public void onActivityResume() {
        if (skipWidget != null) {
            skipWidget.onActivityResume();
        }
    }
}
