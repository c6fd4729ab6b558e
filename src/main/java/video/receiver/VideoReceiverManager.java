/*
 * Owns two broadcast receivers for a video player screen and registers receivers against the
 * activity, one per intent action. The unlock receiver passes a screen unlock to the player
 * manager while the presenter is resumed. The call-state receiver starts or pauses the video view
 * as phone calls end or ring. Both receivers move their work to the main thread before touching
 * player objects.
 */
package video.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.iqiyi.videoview.util.RequestParamUtils;

import debug.DebugLog;

import app.math.SinglePlayManager;

import app.player.controls.ReceiverRegistrar.PhoneStateListener;
import app.player.controls.VideoPlayerFragmentPresenter;

import java.util.concurrent.ConcurrentHashMap;

import app.handler.MainHandler;
import player.control.PlayerState;
import player.control.VideoViewPresenter;

public final class VideoReceiverManager {
    public final Activity activity;
    public final PhoneStateListener presenterCallback;
    /**
     * Created lazily by registerBroadcast and keyed by intent action, so each action registers at
     * most one receiver.
     */
    public ConcurrentHashMap<String, BroadcastReceiver> receiverMap;
    public final PlayerState viewPresenterHolder;
    public final BroadcastReceiver userPresentReceiver = new BroadcastReceiver() { 
        @Override 
        public final void onReceive(Context context, Intent intent) {
            // Off the main thread, this receiver, context and intent are posted to the main
            // handler and this call returns; the handling below runs only on the main thread.
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
                return;
            }
            if (intent.getAction().equals("android.intent.action.USER_PRESENT")) {
                PhoneStateListener phoneStateListener = VideoReceiverManager.this.presenterCallback;
                if (phoneStateListener != null) {
                    DebugLog.debug("VideoPlayerFragmentPresenter", "解锁广播回来");
                    VideoPlayerFragmentPresenter videoPlayerFragmentPresenter = phoneStateListener.outer.owner;
                    SinglePlayManager playerManager = videoPlayerFragmentPresenter.playerManager;
                    // Unlock is forwarded only while the presenter is resumed, so a backgrounded
                    // player is not told about it.
                    if (playerManager != null && videoPlayerFragmentPresenter.resumed) {
                        playerManager.onScreenUnlocked();
                    }
                }
            }
        }
    };
    public final BroadcastReceiver callStateReceiver = new BroadcastReceiver() { 
        @Override 
        public final void onReceive(Context context, Intent intent) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
                return;
            }
            PlayerState playerState = VideoReceiverManager.this.viewPresenterHolder;
            DebugLog.infoArgs("PlayerListenerController", getClass().getName(), "::TelephonyManager1");
            // Outgoing-call broadcasts are ignored; only the current call state read below drives
            // playback.
            if ("android.intent.action.NEW_OUTGOING_CALL".equals(intent.getAction())) {
                return;
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            // The telephony service, the video view presenter and its video view must all exist,
            // or the broadcast does nothing.
            if (telephonyManager != null && ((VideoViewPresenter) playerState.playerModel.getService("video_view_presenter")) != null && ((VideoViewPresenter) playerState.playerModel.getService("video_view_presenter")).videoView != null) {
                int callState = telephonyManager.getCallState();
                // 0 is TelephonyManager.CALL_STATE_IDLE and 1 is CALL_STATE_RINGING; any other
                // state, such as an active call, leaves playback unchanged.
                if (callState == 0) {
                    DebugLog.infoObject("CALL_STATE_IDLE", "PlayerListenerController");
                    ((VideoViewPresenter) playerState.playerModel.getService("video_view_presenter")).videoView.start(RequestParamUtils.createDefault(32));
                } else if (callState == 1) {
                    DebugLog.infoObject("CALL_STATE_RINGING", "PlayerListenerController");
                    ((VideoViewPresenter) playerState.playerModel.getService("video_view_presenter")).videoView.pause(RequestParamUtils.createDefault(32));
                }
            }
        }
    };

    /**
     * Stores collaborators only; no receiver is registered until registerBroadcast is called.
     */
    public VideoReceiverManager(Activity activity, PlayerState playerState, PhoneStateListener phoneStateListener) {
        this.activity = activity;
        this.viewPresenterHolder = playerState;
        this.presenterCallback = phoneStateListener;
    }

    public final void registerBroadcast(BroadcastReceiver broadcastReceiver, String str) {
        if (this.receiverMap == null) {
            this.receiverMap = new ConcurrentHashMap<>();
        }
        DebugLog.infoArgs("registerBroadcast", "registerBroadcast ", str);
        // A second receiver for an already registered action, or a null receiver, is ignored
        // without error.
        if (this.receiverMap.containsKey(str) || broadcastReceiver == null) {
            return;
        }
        DebugLog.infoArgs("registerBroadcast", "registerBroadcast true ", str);
        this.receiverMap.put(str, broadcastReceiver);
        ContextCompat.registerReceiver(this.activity, broadcastReceiver, new IntentFilter(str), 2);
    }
}
