/*
 * Shows a non-cancelable spinner dialog with a seconds countdown that closes itself once it runs
 * out. show() resets remainingSeconds from totalSeconds and schedules a DismissTimerTask every
 * second. The task runs on the timer thread and posts codes to WeakHandler, which redraws the text
 * or dismisses on the handler's thread. dismiss() stops the drawable and cancels the timer, and a
 * later show() builds a new one.
 */
package account.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Timer;

import org.velreren.android.video.ui.account.R;

import app.auth.FontScaleHelper;
import app.loadingdialog.LoadManager;
import app.passport.login.PassportUtils;

/**
 * 倒计时提示框
 */
public final class CountdownDialog extends ProgressDialog {

    /**
     * Nulled by dismiss() after cancel; show() then creates a new Timer, as a cancelled one cannot
     * schedule again.
     */
    public Timer timer;
    public TextView countdownText;
    /**
     * Set by the caller before show(); a null value is concatenated as the text "null".
     */
    public String unitText;
    public LoadManager progressDrawable;
    public DismissTimerTask tickTask;

    public int remainingSeconds; //剩余时间
    public int totalSeconds; // 总时间
    public final Context context;

    /**
     * Bound to the looper of the thread that constructs the dialog, so tick messages from the
     * timer thread are handled there.
     */
    public final WeakHandler handler;

    public CountdownDialog(Context context) {
        super(context);
        this.context = context;
        timer = new Timer();
        handler = new WeakHandler(this);
        android.view.Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        setProgressStyle(android.R.attr.progressBarStyleSmall);
        setIndeterminate(true);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new KeyBlockListener());
    }

    public static final class WeakHandler extends Handler {
        public final WeakReference<CountdownDialog> dialogRef;

        public WeakHandler(CountdownDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // what -1 dismisses and 0 redraws the text; if the dialog was already collected, the
            // message is dropped.
            super.dispatchMessage(msg);
            CountdownDialog dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            if (msg.what == -1) {
                dialog.dismiss();
            } else if (msg.what == 0) {
                dialog.updateCountdownText();
            }
        }
    }

    public final void updateCountdownText() {
        String msg = unitText + remainingSeconds + "s";
        countdownText.setText(msg);
    }

    @Override
    public void dismiss() {
        // The guard lets dismiss() run on a hidden dialog and still stop the drawable and the
        // timer.
        if (isShowing()) {
            super.dismiss();
        }
        if (progressDrawable != null) {
            progressDrawable.stop();
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        android.view.Window window = getWindow();
        if (window != null) {
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        View custom = LayoutInflater.from(context).inflate(R.layout.psdk_dialog_countdown, null);

        countdownText = (TextView) custom.findViewById(R.id.countdown_tips);
        FontScaleHelper.applyFontType();

        ImageView progressImage = (ImageView) custom.findViewById(R.id.phone_custom_toast_img);
        progressDrawable = new LoadManager();
        progressDrawable.setStrokeWidth(PassportUtils.dpToPx(4.0F));
        int color = PassportUtils.parseColorOrDefault(0, "#77F27E");
        progressDrawable.color = color;
        progressImage.setImageDrawable(progressDrawable);

        setContentView(custom);
    }

    @Override
    public void show() {
        if (!isShowing()) {
            // super.show() triggers onCreate on first show, which creates progressDrawable and
            // countdownText before they are used below.
            super.show();
            if (progressDrawable != null) {
                progressDrawable.start();
            }
            // Each show restarts from totalSeconds, which must be set beforehand.
            remainingSeconds = totalSeconds;
            updateCountdownText();

            tickTask = new DismissTimerTask(this);

            if (timer == null) {
                timer = new Timer();
            }
            // The first tick comes one second after show, then one every second: with totalSeconds
            // 3 the text reads 3s, 2s, 1s, 0s and the dialog closes on the fourth tick.
            timer.schedule(tickTask, 1000, 1000);
        }
    }
}
