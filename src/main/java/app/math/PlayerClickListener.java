/*
 * Handles player component clicks for a SinglePlayManager host and, as a separate role,
 * verification-code results for a SendMsgVerifyDialog host. Gesture 31 toggles pause and play in
 * portrait. Gesture 32 is forwarded to the player delegate when ScreenUtils2.checkScreen is false.
 * Bundle clicks from two specific components post their long-press flag on the default EventBus.
 * The speed tip hooks return a fixed bottom height, no parent view and index -1.
 */
package app.math;

import android.os.Bundle;
import android.view.ViewGroup;

import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.util.RequestParam;
import com.iqiyi.videoview.util.RequestParamUtils;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewcomponent.clickevent.GestureEvent;
import com.iqiyi.videoview.viewconfig.ComponentSpec;

import app.common.Logger2;
import app.display.ScreenUtils2;
import app.passport.padverify.SendMsgVerifyDialog;
import app.player.controls.VideoPlayerFragmentPresenter;
import device.ResultCallback;
import org.greenrobot.eventbus.EventBus;
import org.teldetix.video.utils.ScreenUtils;
import playstate.BoolHolder;
import player.callback2.PlayerInfoProvider;
import player.control.VideoViewPresenter;
import video.holder.VideoViewHolder;

public final class PlayerClickListener implements IPlayerComponentClickListener, ResultCallback {
    /**
     * Cast on each call, to SinglePlayManager for the player hooks and to SendMsgVerifyDialog for
     * the result callbacks, so an instance serves only one role.
     */
    public final Object host;

    @Override
    public String getRPage() {
        PlayerInfoProvider playerInfoProvider = ((SinglePlayManager) this.host).jalreVik;
        // Without an info provider an empty rpage is returned rather than null.
        return playerInfoProvider != null ? playerInfoProvider.getRpage() : "";
    }

    @Override
    public int getSpeedTipBottomHeight() {
        // 49 dp converted to pixels for the current density.
        return (int) ScreenUtils.dipToPx(49.0f);
    }

    @Override
    public int getSpeedTipViewIndex() {
        return -1;
    }

    @Override
    public ViewGroup getSpeedTipViewParent() {
        return null;
    }

    public PlayerClickListener(Object obj) {
        this.host = obj;
    }

    @Override
    public void onPlayerComponentClicked(long j, Object obj) {
        VideoViewHolder videoViewHolder;
        SinglePlayManager manager = (SinglePlayManager) this.host;
        // Only GestureEvent and Bundle payloads are handled, and any other object is ignored.
        if (obj instanceof GestureEvent) {
            GestureEvent gestureEvent = (GestureEvent) obj;
            if (gestureEvent.getGestureType() == 31) {
                // in portrait, toggles between pause and play
                VideoPlayerFragmentPresenter videoPlayerFragmentPresenter = manager.playerContext;
                // The toggle needs a presenter with a player view and a portrait activity, and
                // landscape taps are left alone.
                if (videoPlayerFragmentPresenter != null && videoPlayerFragmentPresenter.playerView != null && !PlayTools.isLandscape(videoPlayerFragmentPresenter.activity)) {
                    VideoViewPresenter videoViewPresenter = videoPlayerFragmentPresenter.playerView;
                    // When not playing, it resumes only if the presenter reports paused, so other
                    // idle states are left alone. When playing, it pauses. Each call skips quietly
                    // when the presenter has no videoView.
                    if (videoViewPresenter == null || !videoViewPresenter.isPlaying()) {
                        VideoViewPresenter videoViewPresenter2 = videoPlayerFragmentPresenter.playerView;
                        if (videoViewPresenter2 != null && videoViewPresenter2.isPaused()) {
                            VideoViewPresenter videoViewPresenter3 = videoPlayerFragmentPresenter.playerView;
                            RequestParam createUserRequest = RequestParamUtils.createUserRequest();
                            if (videoViewPresenter3.videoView != null) {
                                videoViewPresenter3.videoView.start(createUserRequest);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    VideoViewPresenter videoViewPresenter4 = videoPlayerFragmentPresenter.playerView;
                    RequestParam createUserRequest2 = RequestParamUtils.createUserRequest();
                    if (videoViewPresenter4.videoView != null) {
                        videoViewPresenter4.videoView.pause(createUserRequest2);
                    }
                }
            } else if (gestureEvent.getGestureType() == 32 && manager.playerData != null) {
                VideoPlayerFragmentPresenter videoPlayerFragmentPresenter2 = manager.playerContext;
                if (videoPlayerFragmentPresenter2 != null && !ScreenUtils2.checkScreen(videoPlayerFragmentPresenter2.activity) && (videoViewHolder = videoPlayerFragmentPresenter2.getPlayerDelegate()) != null) {
                    videoViewHolder.onGestureEvent(gestureEvent);
                }
            } else if ((gestureEvent.getGestureType() != 21 || manager.playerData == null) && (gestureEvent.getGestureType() != 38 || manager.playerData == null)) {
                gestureEvent.getGestureType();
            }
        } else if (obj instanceof Bundle) {
            // Both component ids compared below are single-bit values, 2^32 and 2^41, and both
            // lead to the same event.
            long component = ComponentSpec.getComponent(j);
            if (component == 4294967296L && manager.playerData != null) {
                // The Bundle's onLongPress flag, false when the key is absent, is wrapped in a
                // BoolHolder and posted to every subscriber of the default EventBus.
                EventBus.getDefault().post(new BoolHolder(((Bundle) obj).getBoolean("onLongPress", false)));
            } else if (component == 2199023255552L && manager.playerData != null) {
                EventBus.getDefault().post(new BoolHolder(((Bundle) obj).getBoolean("onLongPress", false)));
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The result is cast to String and passed, together with the dialog, to the static
        // confirmVerifyCode.
        SendMsgVerifyDialog.confirmVerifyCode((SendMsgVerifyDialog) this.host, (String) obj);
    }

    @Override
    public void onFailed(Object obj) {
        // Failure is only logged, and the dialog is not updated.
        Logger2.log("PadSendMsgVerifyDialog", "check message fail");
    }
}
