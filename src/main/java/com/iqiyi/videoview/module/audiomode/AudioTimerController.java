/*
 * Counts down on a sleep-timer dialog, then applies the timer's close-down. CountdownHandler holds
 * the controller weakly and handles message 0 once a second. While seconds remain and both dialog
 * and activity exist, it writes the count into the negative button and reschedules itself. At zero
 * it marks a pending timer on the SleepTimerPresenter, sends the auto-close pingback, deactivates
 * the sleep timer, refreshes the close button and calls release. release dismisses the dialog and
 * drops the activity and holder.
 */
package com.iqiyi.videoview.module.audiomode;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.iqiyi.video.qyplayersdk.util.ScreenOrienUtils;
import com.iqiyi.videoview.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.teldetix.video.statistics.PingbackHelper2;
import org.velreren.basecore.widget.dialog.AlertDialog2;
import player.pingback.PlayerPingbackController;
import app.util2.ScreenLockHelper;

/**
 * 设置定时关闭的Controller类。
 * <p>
 * 使用完毕之后，手动调用{@link #release()}方法，释放该实例，以免View层次的内存泄漏。
 */
public final class AudioTimerController {

    public Activity activity;
    public AlertDialog2 timerDialog;
    public SleepTimerPresenter.AudioTimerHolder sleepTimerHolder;


    public CountdownHandler countdownHandler;


    /**
     * 释放资源，防止内存泄漏
     */
    public final void release() {
        // Dismissing a dialog whose window is already detached can throw IllegalArgumentException;
        // it is ignored so the references below are still cleared.
        try {
            if (timerDialog != null && timerDialog.isShowing()) {
                timerDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // 忽略关闭对话框时的异常
        }

        if (sleepTimerHolder != null) {
            sleepTimerHolder.presenter.isTimerShowing = false;
        }

        this.activity = null;
        this.sleepTimerHolder = null;
    }

    /**
     * Dereferences sleepTimerHolder, so it must run before release clears it, as it does in the
     * zero branch.
     */
    public final void sendAudioModePingback(String rseat) {
        SleepTimerPresenter.AudioTimerHolder holder = this.sleepTimerHolder;
        boolean fullScreen = ScreenOrienUtils.isFullScreenForPhone(activity);
        String rPage = PingbackHelper2.getPlayTypeName(holder.presenter.player.getPlayViewportMode());
        String block = fullScreen ? "clock1" : "clock2";
        HashMap<String, String> params = new HashMap<>();
        params.put("rpage", rPage);
        params.put("block", block);
        params.put("rseat", rseat);
        params.put("t", "21");
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }


    public static final class CountdownHandler extends Handler {

        public WeakReference<AudioTimerController> owner;
        public int remainingSeconds;

        @Override
        public final void handleMessage(Message msg) {
            AudioTimerController controller = owner.get();
            if (controller == null) {
                return;
            }

            if (msg.what == 0) {
                // Trace with remainingSeconds 3: the button shows 3, 2, 1 on messages one second
                // apart, the count reaches 0, and the next message runs the close-down. If the
                // dialog or activity is gone first, no message is rescheduled and the countdown
                // stops.
                if (remainingSeconds > 0 && controller.timerDialog != null &&
                        controller.activity != null) {
                    String content = controller.activity.getString(
                            R.string.player_module_timer_pop_ok, remainingSeconds + "");
                    controller.timerDialog.setNegativeButton(content);

                    remainingSeconds--;
                    sendEmptyMessageDelayed(0, 1000);
                    return;
                }

                if (remainingSeconds == 0) {
                    if (controller.sleepTimerHolder == null) {
                        return;
                    }

                    SleepTimerPresenter timerPresenter = controller.sleepTimerHolder.presenter;
                    timerPresenter.hasPendingTimer = true;
                    ScreenLockHelper.setScreenLock(timerPresenter.activity, 10009, false);
                    controller.sendAudioModePingback("clock_auto_cls");
                    if (controller.sleepTimerHolder != null) {
                        SleepTimerPresenter presenter =
                                controller.sleepTimerHolder.presenter;
                        if (presenter.sleepTimer != null) {
                            presenter.sleepTimer.isActive = false;
                        }
                        presenter.player.updateAudioTimerCloseBtn();
                    }
                    controller.release();
                }
            }
        }
    }

}
