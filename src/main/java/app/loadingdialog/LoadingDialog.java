/*
 * Non-dimmed, centered loading dialog whose image view draws a LoadManager spinner. show starts
 * the spinner, and dismiss stops it and clears the handler's queue. Message 100 on the main-looper
 * DismissHandler is the dismiss signal: showWithTimeout sets the spinner to state 2, installs a
 * LoadEndTextListener and posts message 100 after 5000 ms, and that listener can move the dismiss
 * to 800 ms after the spinner's end report.
 */
package app.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import org.velreren.widget.toast.R;

public class LoadingDialog extends Dialog {
    public ViewGroup body;
    public ViewGroup container;
    public DismissHandler handler;
    public ImageView loadingImage;
    public TextView messageView;
    public String message;
    public View rootView;

    /**
     * Holds the dialog weakly, so a queued dismiss message does not keep a discarded dialog
     * reachable; a cleared reference makes message 100 do nothing.
     */
    public static final class DismissHandler extends Handler {
        public final WeakReference<LoadingDialog> dialogRef;

        public DismissHandler(LoadingDialog dialog) {
            super(Looper.getMainLooper());
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                WeakReference<LoadingDialog> weakRef = this.dialogRef;
                if (weakRef != null && weakRef.get() != null) {
                    weakRef.get().dismiss();
                }
            }
        }
    }

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.TipsLoadingDialog);
        message = "";
        handler = new DismissHandler(this);
        Window win = getWindow();
        if(win != null) {
            win.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            win.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            win.setGravity(Gravity.CENTER);
        }
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These views exist only after onCreate, which Dialog runs on first show, so showMessage
        // shows the dialog before setting text.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.tips_loading_dialog, null);
        container = rootView.findViewById(R.id.container);
        body = rootView.findViewById(R.id.body);
        loadingImage = rootView.findViewById(R.id.loading_dialog_image);
        messageView = rootView.findViewById(R.id.loading_dialog_tint);

        if(!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        // Created lazily, so a LoadManager assigned before the first show is kept.
        if (loadManager == null) {
            loadManager = new LoadManager();
        }

        loadingImage.setImageDrawable(loadManager);
        this.setContentView(rootView);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public final void show() {
        super.show();
        if(loadManager != null) {
            loadManager.start();
        }
    }

    @Override
    public final void dismiss() {
        Handler handler = this.handler;
        // A dialog that is not showing is left alone, so its pending messages are not cleared
        // either.
        if (!isShowing()) {
            return;
        }
        // BadTokenException and IllegalArgumentException from a window that is already gone are
        // swallowed; any other Throwable clears the handler and is rethrown.
        try {
            if (this.loadManager != null) {
                this.loadManager.stop();
            }
            super.dismiss();
        } catch (WindowManager.BadTokenException | IllegalArgumentException unused) {
        } catch (Throwable th) {
            handler.removeCallbacksAndMessages(null);
            throw th;
        }
        // Clearing all messages stops a pending timeout from firing another dismiss later.
        handler.removeCallbacksAndMessages(null);
    }

    public final void showMessage(CharSequence message) {
        this.show();
        messageView.setText(message);
    }

    public final void showWithTimeout(CharSequence message) {
        // Without a LoadManager nothing is scheduled, so there is no timeout dismiss.
        if (this.loadManager != null) {
            this.loadManager.setState(2);
            this.loadManager.listener = new LoadEndTextListener(this, message);
            // Fallback dismiss after 5000 ms in case the spinner never reports the end of state 2.
            this.handler.sendEmptyMessageDelayed(100, 5000L);
        }
    }

    public LoadManager loadManager;
}
