/*
 * Shows a small modal loading dialog whose image plays a progress drawable. loadSuccess or
 * loadFail then switches the drawable to state 1 or 2 and swaps in a result message. Dismissal is
 * driven by message 100 on a main-looper handler. The load methods post it as a timed fallback,
 * and the drawable's listener reposts it 800 ms after the drawable reports it has come back in the
 * matching state. The drawable and text view exist only once onCreate has run through the first
 * show, so the load methods do nothing before then.
 */
package org.velreren.basecore.widget.tips;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.lang.ref.WeakReference;

import org.velreren.widget.toast.R;

public class SmallLoadingDialog extends Dialog {
    /**
     * True from the moment show starts the drawable until dismiss runs or a listener callback
     * reports that the drawable came back in the requested state; read through isAnimationRunning.
     */
    public boolean animationRunning = false;
    public ViewGroup bodyView;
    public ImageView loadingImage;
    public TextView messageView;
    public SmallProgressLoadingDrawable progressDrawable;
    /**
     * Text held until onCreate builds the text view; an empty value leaves the layout's own text
     * in place.
     */
    public String message = "";

    /** Dismisses the dialog on message 100 while it is still referenced. */
    public static final class LoadingDialogHandler extends Handler {
        /**
         * A queued message does not by itself keep the dialog reachable; if the dialog has been
         * collected, message 100 is simply ignored.
         */
        public final WeakReference<SmallLoadingDialog> dialogRef;

        public LoadingDialogHandler(SmallLoadingDialog dialog) {
            // Bound to the main looper, so the dismiss in handleMessage runs on the UI thread
            // whichever thread posts the message.
            super(Looper.getMainLooper());
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override // android.os.Handler
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                WeakReference<SmallLoadingDialog> weakReference = this.dialogRef;
                if (weakReference != null && weakReference.get() != null) {
                    this.dialogRef.get().dismiss();
                }
            }
        }
    }

    public final LoadingDialogHandler handler = new LoadingDialogHandler(this);

    public SmallLoadingDialog(@NonNull Context context) {
        super(context, R.style.SmallLoadingDialog);
    }

    public SmallLoadingDialog(@NonNull Context context, String message2) {
        super(context, R.style.SmallLoadingDialog);
        this.message = message2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.small_loading_dialog, null);
        this.bodyView = (ViewGroup) view.findViewById(R.Id.body);
        this.loadingImage = (ImageView) view.findViewById(R.Id.small_loading_dialog_image);
        TextView textView = (TextView) view.findViewById(R.Id.small_loading_dialog_tint);
        this.messageView = textView;
        if (!TextUtils.isEmpty(this.message)) {
            textView.setText(this.message);
        }
        this.progressDrawable = new SmallProgressLoadingDrawable();
        this.loadingImage.setImageDrawable(this.progressDrawable);
        setContentView(view);
        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String msg) {
        // Before onCreate the view is null, so the text is stored and applied when the view is
        // built. Afterwards it goes straight to the view and the message field keeps its older
        // value.
        TextView textView = this.messageView;
        if (textView != null) {
            textView.setText(msg);
        } else {
            this.message = msg;
        }
    }

    @Override
    public void dismiss() {
        LoadingDialogHandler handler2 = this.handler;
        // When the dialog is not showing, nothing happens, including no clearing of queued
        // messages.
        if (isShowing()) {
            try {
                if (this.progressDrawable != null) {
                    this.progressDrawable.stop();
                    this.animationRunning = false;
                }
                // If the window token or view is already gone, the dismiss can throw; those two
                // exceptions are dropped and the message cleanup below still runs.
                super.dismiss();
            } catch (WindowManager.BadTokenException | IllegalArgumentException error) {
            } catch (Throwable th) {
                // Any other failure still clears pending messages before it is rethrown.
                handler2.removeCallbacksAndMessages(null);
                throw th;
            }
            handler2.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void show() {
        super.show();
        if (this.progressDrawable != null) {
            this.progressDrawable.start();
            this.animationRunning = true;
        }
    }

    public void show(CharSequence msg) {
        // Called first because the first show runs onCreate, which creates messageView; setting
        // the text before that would hit a null view.
        show();
        this.messageView.setText(msg);
    }

    public void loadFail(@StringRes int msgResId) {
        // Resolves the string and falls through to the defaults: dismissal on, fallback after 1500
        // ms.
        loadFail(getContext().getString(msgResId));
    }

    public void loadSuccess(@StringRes int msgResId) {
        loadSuccess(getContext().getString(msgResId));
    }

    public void loadFail(CharSequence message2) {
        loadFail(message2, true, 1500L);
    }

    public void loadFail(CharSequence message2, long delayTimes) {
        loadFail(message2, true, delayTimes);
    }

    public void loadFail(CharSequence message2, boolean dismissDelay) {
        loadFail(message2, dismissDelay, 1500L);
    }

    public void loadFail(final CharSequence message2, final boolean dismissDelay, long delayTimes) {
        if (this.progressDrawable != null) {
            // State 2 marks failure and the success path uses 1; the listener checks the same
            // value, so it reacts only to the state set here.
            this.progressDrawable.updateLoadingState(2);
            this.progressDrawable.setLoadListener(new SmallProgressLoadingDrawable.LoadListener() {

                @Override // org.velreren.basecore.widget.tips.SmallProgressLoadingDrawable.LoadListener
                public final void onLoad(int state, int animationEndState, boolean loadBackState) {
                    final LoadingDialogHandler handler = SmallLoadingDialog.this.handler;
                    // End state 1 is the point at which the result text replaces the loading text.
                    if (animationEndState == 1) {
                        SmallLoadingDialog.this.messageView.setText(message2);
                    }
                    if (loadBackState && state == 2) {
                        SmallLoadingDialog.this.animationRunning = false;
                        if (dismissDelay) {
                            // Replaces the fallback message so that only one dismiss is queued,
                            // 800 ms after the drawable comes back. For example, with the 1500 ms
                            // default, a callback 600 ms after loadFail moves dismissal from 1500
                            // ms to 1400 ms.
                            handler.removeMessages(100);
                            handler.sendEmptyMessageDelayed(100, 800);
                        }
                    }
                }
            });
            LoadingDialogHandler handler = this.handler;
            // Fallback dismissal in case the listener never reports a return; with dismissDelay
            // false nothing is queued and the caller must dismiss.
            if (dismissDelay) {
                handler.sendEmptyMessageDelayed(100, delayTimes);
            }
        }
    }

    public void loadSuccess(CharSequence message2) {
        loadSuccess(message2, true);
    }

    public void loadSuccess(final CharSequence message2, final boolean dismissDelay) {
        if (this.progressDrawable != null) {
            this.progressDrawable.updateLoadingState(1);
            this.progressDrawable.setLoadListener(new SmallProgressLoadingDrawable.LoadListener() {

                @Override // org.velreren.basecore.widget.tips.SmallProgressLoadingDrawable.LoadListener
                public final void onLoad(int state, int animationEndState, boolean loadBackState) {
                    final LoadingDialogHandler handler = SmallLoadingDialog.this.handler;
                    if (animationEndState == 1) {
                        SmallLoadingDialog.this.messageView.setText(message2);
                    }
                    // Same handling as the failure listener, but only for success state 1.
                    if (loadBackState && state == 1) {
                        SmallLoadingDialog.this.animationRunning = false;
                        if (dismissDelay) {
                            handler.removeMessages(100);
                            handler.sendEmptyMessageDelayed(100, 800);
                        }
                    }
                }
            });
            if (dismissDelay) {
                // The success fallback is fixed at 1500 ms; no overload takes a delay.
                this.handler.sendEmptyMessageDelayed(100, 1500);
            }
        }
    }

    public boolean isAnimationRunning() {
        return this.animationRunning;
    }
}
