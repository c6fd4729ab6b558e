/*
 * Shows a loading tip near the top of the screen, with a LoadManager drawable that animates while
 * the dialog is up. The handler is built on the main looper and holds the dialog weakly, so the
 * delayed message 100 sent by the load listeners dismisses the dialog on the main thread. dismiss
 * stops the drawable, removes the window and empties the handler queue. Window failures during
 * removal are swallowed.
 */
package ui.mention;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.loadingdialog.LoadManager;

import java.lang.ref.WeakReference;

import org.velreren.widget.toast.R;

public final class TipsLoadingDialog extends Dialog {

    /**
     * The field initializer runs before the constructor body, so the handler already exists when
     * the constructor stores the weak reference.
     */
    public final TipsDismissHandler handler = new TipsDismissHandler(Looper.getMainLooper());
    public LoadManager loadingDrawable;
    public View contentView;
    public ImageView imageView;
    public TextView tintView;
    public final String tintText = "";

    public TipsLoadingDialog(@NonNull Context context) {
        super(context, R.style.TipsLoadingDialog);
        TipsDismissHandler handler = this.handler;
        WeakReference innerRef = (handler.dialogRef = new WeakReference(this));
        handler.dialogRef = innerRef;
        // The window is configured at construction, so these settings are in place on the first
        // show.
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(2);
            window.setLayout(-2, -2);
            window.setGravity(49);
        }
    }

    @Override
    public void dismiss() {
        TipsDismissHandler dismissHandler = handler;
        if (this.isShowing()) {
            try {
                if (loadingDrawable != null) {
                    loadingDrawable.stop();
                }
                super.dismiss();
            } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                // The return still runs the finally block, so the queue is cleared after a failed
                // removal too.
                return;
            } finally {
                dismissHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(this.getContext()).inflate(com.iqiyi.sns.publisher.impl.R.layout.top_loading_dialog, null);
        imageView = contentView.findViewById(com.iqiyi.sns.publisher.impl.R.id.loading_dialog_image);
        tintView = contentView.findViewById(com.iqiyi.sns.publisher.impl.R.id.loading_dialog_tint);
        if (!TextUtils.isEmpty(tintText)) {
            tintView.setText(tintText);
        }
        // Created only when absent, so a LoadManager assigned before the first show is kept.
        if (loadingDrawable == null) {
            loadingDrawable = new LoadManager();
        }

        imageView.setImageDrawable(loadingDrawable);
        this.setContentView(contentView);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // super.show runs onCreate on the first show, so the drawable exists by the time it is
        // started here.
        if (loadingDrawable != null) {
            loadingDrawable.start();
        }

    }

    public static final class TipsDismissHandler extends Handler {

        public TipsDismissHandler(Looper looper) {
            super(looper);
        }

        public WeakReference<TipsLoadingDialog> dialogRef;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // Other message codes are ignored, and once the dialog is collected, message
                    // 100 does nothing.
                    if (this.dialogRef != null && this.dialogRef.get() != null) {
                        this.dialogRef.get().dismiss();
                    }
                    break;
            }

        }

    }
}
