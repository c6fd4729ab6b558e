/*
 * Routes system media-session commands to the player held in the shared MediaSessionHolder.
 * Hardware play and pause keys are caught in onMediaButtonEvent below API 27 and routed to
 * onPause, which toggles playback. onPause and onPlay contain the same toggle: they read the
 * playback state, then pause or start with a user request and show the controls. The skip
 * callbacks forward to the player's presenter. Each callback reads holder.player at call time and
 * does nothing when the player or its inner view is missing.
 */
package app.player.session;

import android.content.Intent;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.videoview.player.QiyiVideoView;
import com.iqiyi.videoview.util.RequestParamUtils;

/**
 * MediaSessionCallback。
 */
public final class MediaSessionCallback extends MediaSessionCompat.Callback {

    public final MediaSessionHolder holder;

    public MediaSessionCallback(MediaSessionHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
        // On API 27 and later the event is reported as unhandled here and the key is never seen by
        // the toggle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            return false;
        }
        KeyEvent keyEvent = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only the key-down half counts, so one press toggles once rather than twice.
        if (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int keyCode = keyEvent.getKeyCode();
        // Keys other than play and pause go to the default compat handling, which may in turn call
        // the callbacks below.
        if (keyCode != KeyEvent.KEYCODE_MEDIA_PLAY && keyCode != KeyEvent.KEYCODE_MEDIA_PAUSE) {
            return super.onMediaButtonEvent(mediaButtonIntent);
        }
        // 播放和暂停键都切换播放状态
        onPause();
        return true;
    }

    @Override
    public void onPause() {
        MediaSessionHolder holder = this.holder;
        QiyiVideoView player = holder.player;
        if (player != null && player.getQYVideoView() != null) {
            // The state is cast to BaseState to ask whether playback is running, and the toggle
            // follows that answer.
            if (((BaseState) player.getQYVideoView().getCurrentState()).isOnPlaying()) {
                player.pause(RequestParamUtils.createUserRequest());
            } else {
                player.start(RequestParamUtils.createUserRequest());
            }
            // The controls are shown after either branch so the user sees the new state.
            player.showOrHideControl(true);
        }
    }

    @Override
    public void onPlay() {
        MediaSessionHolder holder = this.holder;
        QiyiVideoView player = holder.player;
        if (player != null && player.getQYVideoView() != null) {
            if (((BaseState) player.getQYVideoView().getCurrentState()).isOnPlaying()) {
                player.pause(RequestParamUtils.createUserRequest());
            } else {
                player.start(RequestParamUtils.createUserRequest());
            }
            player.showOrHideControl(true);
        }
    }

    @Override
    public void onSkipToNext() {
        MediaSessionHolder holder = this.holder;
        QiyiVideoView player = holder.player;
        if (player != null && player.getPresenter() != null) {
            player.getPresenter().playNext();
        }
    }

    @Override
    public void onSkipToPrevious() {
        MediaSessionHolder holder = this.holder;
        QiyiVideoView player = holder.player;
        if (player != null && player.getPresenter() != null) {
            player.getPresenter().playPrevious();
        }
    }
}
