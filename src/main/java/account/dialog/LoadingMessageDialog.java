/*
 * Shows an undimmed progress dialog with a spinner and a message line whose text can change while
 * it is open. updateMessage stores the text and shows it if the text view exists, so calls made
 * before onCreate take effect when onCreate builds the layout. show starts the spinner and dismiss
 * stops it; runtime errors are reported instead of thrown. dismiss clears the stored message and
 * layout view but keeps the spinner and text view. The main-looper handler lets other code, such
 * as DialogLoadListener, schedule delayed work on the UI thread.
 */
package account.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

import app.auth.FontScaleHelper;
import app.zaldaza.ExceptionUtils2;
import app.loadingdialog.LoadManager;
import app.passport.login.PassportUtils;
import login.match.AccountViewUtils;

public final class LoadingMessageDialog extends ProgressDialog {
    public String message;
    public TextView messageView;
    public View view;
    public LoadManager spinner;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Context context;

    public LoadingMessageDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void updateMessage(String msg) {
        // Null or invalid text is ignored, so the current message stays instead of being blanked.
        if (PassportUtils.isInvalidString(msg)) {
            return;
        }
        message = msg;
        if (messageView != null) {
            messageView.setText(msg);
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            if (spinner != null) {
                spinner.stop();
            }
        } catch (RuntimeException e) {
            ExceptionUtils2.reportException(e);
        }
        // Cleared even if dismissal threw, since the catch above lets execution reach these lines.
        view = null;
        message = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        view = View.inflate(context, R.layout.psdk_layout_login_loading_dialog, null);
        AccountViewUtils.setOutlineBackground(view);
        messageView = view.findViewById(R.id.phone_custom_toast_text);
        FontScaleHelper.isFontChanged();
        ImageView imageView = view.findViewById(R.id.phone_custom_toast_img);
        spinner = new LoadManager();
        int color = PassportUtils.parseColorOrDefault(0, "#77F27E");
        spinner.color = color;
        spinner.setStrokeWidth(PassportUtils.dpToPx(2));
        imageView.setImageDrawable(spinner);
        view.setVisibility(View.VISIBLE);
        if (messageView != null) {
            messageView.setText(message);
        }
        setContentView(view);
    }

    @Override
    public void show() {
        // Unlike CountdownLoadingDialog there is no isShowing check here, so spinner.start runs on
        // every call.
        try {
            super.show();
            if (spinner != null) {
                spinner.start();
            }
        } catch (RuntimeException e) {
            ExceptionUtils2.reportException(e);
        }

    }
}
