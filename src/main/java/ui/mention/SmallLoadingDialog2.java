/*
 * Shows a small modal loading dialog whose image is animated by a SmallProgressLoadingDrawable and
 * whose tint text can hold clickable links. The framework runs onCreate on the first show, and
 * that is where the views and drawable are built. This is why show starts the animation only after
 * super.show. Dismissing stops the animation, removes the window and clears the
 * SmallDismissHandler queue; that handler's message 100 dismisses the dialog through a weak
 * reference.
 */
package ui.mention;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.zaldaza.ExceptionUtils2;

import java.lang.ref.WeakReference;

import org.velreren.basecore.widget.tips.SmallProgressLoadingDrawable;
import org.velreren.widget.toast.R;

public final class SmallLoadingDialog2 extends Dialog {

  public ImageView imageView;
  public TextView tintView;
  public String tintText;

  public SmallProgressLoadingDrawable loadingDrawable;
  /**
   * Must be assigned before a showing dialog is dismissed, because dismiss clears its queue in a
   * finally block.
   */
  public SmallDismissHandler handler;

  public SmallLoadingDialog2(Context context, int themeResId) {
    super(context, themeResId);

  }

  @Override
  public void dismiss() {
    SmallDismissHandler dismissHandler = this.handler;

    // A dialog that is not showing is left alone, and its handler queue is not cleared.
    if (this.isShowing()) {
      try {
        if (this.loadingDrawable != null) {
          this.loadingDrawable.stop();
        }

        super.dismiss();
      } catch (IllegalArgumentException e) {
        ExceptionUtils2.reportException(e);
      } catch (WindowManager.BadTokenException e) {
        ExceptionUtils2.reportException(e);
      } finally {
        // Runs even after a reported failure, so a queued message 100 cannot dismiss the dialog
        // again later.
        dismissHandler.removeCallbacksAndMessages(null);
      }
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View contentView = LayoutInflater.from(this.getContext())
        .inflate(R.layout.small_loading_dialog, null);
    this.imageView = (ImageView) contentView.findViewById(R.id.small_loading_dialog_image);
    this.tintView = (TextView) contentView.findViewById(R.id.small_loading_dialog_tint);
    this.tintView.setMovementMethod(LinkMovementMethod.getInstance());
    this.tintView.setHighlightColor(0);
    // tintText is read only here, so it must be set before the first show to appear.
    if (!TextUtils.isEmpty(this.tintText)) {
      this.tintView.setText(this.tintText);
    }

    this.loadingDrawable = new SmallProgressLoadingDrawable();
    this.imageView.setImageDrawable(this.loadingDrawable);
    this.setContentView(contentView);
    this.setCanceledOnTouchOutside(false);
  }

  @Override
  public void show() {
    super.show();
    if (this.loadingDrawable != null) {
      this.loadingDrawable.start();
    }

  }

  public static final class SmallDismissHandler extends Handler {

    public WeakReference<SmallLoadingDialog2> dialogRef;

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 100:
          // The weak reference lets a queued message run after the dialog is collected without
          // keeping the dialog alive.
          if (this.dialogRef != null && this.dialogRef.get() != null) {
            this.dialogRef.get()
                .dismiss();
          }
          break;
        default:
          break;
      }

    }

    public SmallDismissHandler(Looper looper) {
      super(looper);
    }
  }
}
