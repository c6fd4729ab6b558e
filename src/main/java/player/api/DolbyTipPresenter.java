/*
 * Shows a one-line tip while a non-VIP user switches Dolby audio, and hands follow-up messages to
 * bottom boxes. canBind gets an item with ready false while a switch is in progress, then one with
 * ready true once it is done. userSwitching, set by the first call, tells the second that the user
 * started the switch. A non-VIP open sets the trial state's enabled flag and may post a delayed
 * state-4 box; trial minutes go to the same trial state's mode. setController must run before
 * canBind, since it creates the handler and fetches that trial state.
 */
package player.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.util.AudioTrackUtils;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.util.PlayerMemberBenefitTool;

import app.piece.TipsCallback;
import app.tip.BaseTip;
import app.tips2.PiecemealTipsController;
import debug.DebugLog;
import passport3.PassportHelper;
import player.dolby.DolbyTrialState;
import player.state.PlayerSnapshot;
import player.state.PlayerState;
import player.vip.text.VipTextSpans;
import video.piecemeal.PiecemealItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class DolbyTipPresenter extends BaseTip {
    /**
     * Trial length in minutes, taken once from positionMs of the first in-progress item; 0 means
     * not yet taken.
     */
    public int benefitMinutes;
    public PlayerSnapshot currentInfo;
    public DelayHandler delayHandler;
    public DolbyTrialState playerState;
    public SpannableStringBuilder tipText;
    public ArrayList tipSpans;
    public TextView tipView;
    /**
     * Set true when an in-progress item binds; cleared only when the close path hands off to the
     * state-6 box.
     */
    public boolean userSwitching;

    public DolbyTipPresenter(Activity activity, View panelView, View controlView) {
        super(activity, panelView, controlView);
    }

    @Override
    public void onScreenModeChanged(boolean isFullScreen) {
        super.onScreenModeChanged(isFullScreen);
        // Re-applies text size, VIP icon and spans for the new screen mode.
        refreshTip();
    }

    @Override
    public void setupAnchor(@NonNull View anchorView) {
        this.tipView = (TextView) anchorView.findViewById(R.id.player_dolby_tip);
    }

    @Override
    public boolean canBind(@NonNull PiecemealItem item) {
        // Any item that is not a PlayerSnapshot throws ClassCastException here.
        this.currentInfo = (PlayerSnapshot) item;
        boolean show = true;
        if (this.currentInfo.ready) {
            // A user with any VIP gets no tip from either branch.
            if (!PassportHelper.isAnyVip()) {
                // The overlay is shown during a switch and hidden once the switch is done.
                controller.setOverlayVisible(false);
                AudioTrack currentAudioTrack = this.currentInfo.currentAudioTrack;
                AudioTrack selectedAudioTrack = this.currentInfo.selectedAudioTrack;
                PlayerInfo info = this.currentInfo.playerInfo;
                if (currentAudioTrack != null && selectedAudioTrack != null) {
                    // The controller's Atmos flag follows the selected track: type 1 sets it, any
                    // other type clears it.
                    if (selectedAudioTrack.getType() == 1) {
                        controller.setAtmosEnabled(true);
                    } else {
                        controller.setAtmosEnabled(false);
                    }
                    DebugLog.debugFormat("dolby", "onDolbyChanged  from = ", currentAudioTrack.getType(), " to = ", selectedAudioTrack.getType(), " isUserSwitch=", this.userSwitching);
                    // A change the user did not start never shows this tip; a non-VIP may get the
                    // state-5 box instead.
                    if (!this.userSwitching) {
                        if (!PassportHelper.isVip()) {
                            int recoverPlayPosition = (int) this.currentInfo.positionMs;
                            // For example, positionMs 30000 gives a threshold of 20000, so the
                            // state-5 box shows when volume is 20000 or more.
                            if (this.currentInfo.volume >= recoverPlayPosition - 10000) {
                                PlayerState state2 = new PlayerState();
                                state2.visible = true;
                                AudioTrackInfo audioTrackInfo2 = this.currentInfo.audioTrackInfo;
                                if (audioTrackInfo2 != null) {
                                    state2.audioTrackInfo = audioTrackInfo2;
                                }
                                state2.sessionState = 5;
                                controller.showBottomBox(state2);
                            }
                        }
                        show = false;
                    } else {
                        String tipMsg;
                        String tipTitle;
                        AudioTrackInfo audioTrackInfo = this.currentInfo.audioTrackInfo;
                        String atmosStr = AudioTrackUtils.isSupportAtmos(audioTrackInfo) ? activity.getString(R.string.player_dolby_tips_dolby_atoms) : activity.getString(R.string.player_dolby_tips_dolby_audio);
                        // The same track type before and after means nothing changed; only the
                        // Dolby state is refreshed.
                        if (currentAudioTrack.getType() == selectedAudioTrack.getType()) {
                            controller.refreshDolbyState();
                            show = false;
                        } else if (selectedAudioTrack.getType() == 1) {
                            // With a wired headset, only a short message is shown, with no
                            // highlighted title, and the trial flag is left as it is.
                            if (PlayTools.isWiredHeadsetOn()) {
                                tipMsg = AudioTrackUtils.isSupportAtmos(this.currentInfo.audioTrackInfo) ? activity.getString(R.string.play_control_dolby_changed_quanjing) : activity.getString(R.string.play_control_dolby_changed_huanrao);
                                tipTitle = null;
                            } else {
                                tipMsg = activity.getString(R.string.player_dolby_tips_open_succeed, atmosStr);
                                tipTitle = activity.getString(R.string.player_dolby_tips_dolby, atmosStr);
                                if (!PassportHelper.isVip()) {
                                    // DolbyVipTipPresenter's state-3 bind shows the free-trial box
                                    // only while this flag is set, and clears it.
                                    this.playerState.enabled = true;
                                }
                            }
                            setTipText(tipMsg, tipTitle);
                            this.tipView.setText(this.tipText);
                            long j = this.currentInfo.positionMs;
                            // Without the Dolby benefit, the trial box follows after a delay
                            if (audioTrackInfo != null && !PlayerMemberBenefitTool.hasDolbyBenefit(audioTrackInfo.getVut()) && j != -1L) {
                                Message msg = this.delayHandler.obtainMessage(1);
                                this.delayHandler.sendMessageDelayed(msg, 5000L);
                            }
                        } else if (!this.currentInfo.playing && !this.currentInfo.muted) {
                            setTipText(activity.getString(R.string.player_dolby_tips_close_succeed, atmosStr), activity.getString(R.string.player_dolby_tips_dolby, atmosStr));
                            this.tipView.setText(this.tipText);
                        } else {
                            PlayerState state = new PlayerState();
                            state.visible = true;
                            state.sessionState = 6;
                            // canShow goes into paused, which DolbyVipTipPresenter's state-6 bind
                            // reads to choose the Atmos or plain Dolby name.
                            state.paused = controller.canShow();
                            state.playerInfo = info;
                            controller.showBottomBox(state);
                            this.userSwitching = false;
                            show = false;
                        }
                    }
                } else {
                    show = false;
                }
            } else {
                show = false;
            }
        } else if (!PassportHelper.isAnyVip()) {
            // Marks the switch as user-started, so the ready bind that follows shows the result
            // tip.
            this.userSwitching = true;
            controller.setOverlayVisible(true);
            AudioTrack selectedAudioTrack2 = this.currentInfo.selectedAudioTrack;
            // For example, positionMs 1800000 gives 1800000 / 60000 = 30 minutes. It is taken once
            // and also written to the trial state's mode for the free-trial text.
            if (this.benefitMinutes == 0 && this.currentInfo.positionMs != 0L) {
                int ms = (int) (this.currentInfo.positionMs / 60000L);
                this.benefitMinutes = ms;
                this.playerState.mode = ms;
            }
            // Only a switch to a non-type-1 track (closing) shows a changing tip here; an open
            // shows nothing until ready.
            if (selectedAudioTrack2.getType() != 1) {
                boolean atmosOn = controller.canShow();
                String atmosStr2 = activity.getString(R.string.player_dolby_tips_dolby_audio);
                if (atmosOn) {
                    atmosStr2 = activity.getString(R.string.player_dolby_tips_dolby_atoms);
                }
                if (!this.currentInfo.playing && !this.currentInfo.muted) {
                    this.tipView.setText(activity.getString(R.string.player_dolby_tips_close_changing, atmosStr2));
                } else {
                    show = false;
                }
            } else {
                show = false;
            }
        } else {
            show = false;
        }
        // refreshTip runs only when the tip will show, to size and style tipView.
        if (show) {
            refreshTip();
        }
        return show;
    }

    @Override
    public void setController(@NonNull PiecemealTipsController controller2) {
        this.controller = controller2;
        // Uses the same lookup path as DolbyVipTipPresenter.setPresenter; that presenter reads the
        // enabled and mode values written here.
        this.playerState = ((TipsCallback) controller2.controller).controller.dolbyTrialState;
        // The handler runs on the main looper, so the delayed box is shown on the UI thread.
        this.delayHandler = new DelayHandler(Looper.getMainLooper());
        // The reference is weak, so a pending message does not keep the controller alive; once
        // cleared, handleMessage does nothing.
        this.delayHandler.listener = new WeakReference<>(controller2);
    }

    /**
     * Delivers the delayed state-4 box; only message code 1 is acted on.
     */
    public static final class DelayHandler extends Handler {
        public WeakReference<BaseTip.TipCallback> listener;

        public DelayHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.listener.get() != null) {
                BaseTip.TipCallback callback = this.listener.get();
                if (msg.what == 1) {
                    PlayerState state = new PlayerState();
                    state.visible = true;
                    state.sessionState = 4;
                    // paused carries canShow, which DolbyVipTipPresenter reads to choose the Atmos
                    // or plain Dolby name.
                    state.paused = callback.canShow();
                    callback.showBottomBox(state);
                }
            }
        }
    }

    /**
     * Builds tipText from content. Only a non-empty dolbyStr replaces tipSpans with the ranges
     * found for it and styles them; otherwise tipSpans keeps its previous ranges.
     */
    public void setTipText(String content, String dolbyStr) {
        this.tipText = new SpannableStringBuilder(content);
        if (!TextUtils.isEmpty(dolbyStr)) {
            this.tipSpans = VipTextSpans.findHighlightRanges(content, dolbyStr);
            VipTextSpans.applyRangeStyles(this.tipText, this.tipSpans, this.boldTextSize, this.textSpace, 3);
        }
    }

    public void refreshTip() {
        TextView textView = this.tipView;
        if (textView != null) {
            textView.setTextSize(0, this.textSize);
            // With no snapshot, or enabled false, the VIP style is removed. Otherwise the VIP icon
            // is set, sized by whether the viewport is full screen.
            if (this.currentInfo == null || !this.currentInfo.enabled) {
                VipTextSpans.resetVipTextStyle(this.activity, this.tipView);
            } else {
                VipTextSpans.setVipTextIcon(this.activity, this.tipView, PlayTools.isFullScreen(this.controller.context.getViewportMode()), ContextCompat.getDrawable(this.activity, R.drawable.player_piecemeal_vip_ic), ContextCompat.getDrawable(this.activity, R.drawable.player_piecemeal_vip_ic));
            }
            // Spans are re-applied after the size change, using the ranges from the last titled
            // setTipText.
            VipTextSpans.applyRangeStyles(this.tipText, this.tipSpans, this.boldTextSize, this.textSpace, 3);
        }
    }
}
