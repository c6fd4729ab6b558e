/*
 * Shows an undimmed progress dialog with a text tip above an animated loading spinner drawable.
 * Callers assign tips and context on the instance before it is first shown, because onCreate
 * inflates the layout from that context and writes the tip then; the constructor does not fill the
 * context field. show starts the spinner that onCreate created, and dismiss stops it and drops it.
 * Runtime errors from either are reported through ExceptionUtils2 instead of being thrown.
 */
package account.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.zaldaza.ExceptionUtils2;
import app.loadingdialog.LoadManager;
import app.passport.login.PassportUtils;

import org.velreren.android.video.ui.account.R;

/**
 * CustomToast弹窗，支持msg
 */

public final class CountdownLoadingDialog extends ProgressDialog {

    /**
     * Text for the countdown_tips view; it is read only in onCreate, so later changes do not reach
     * the screen.
     */
    public String tips;
    public Context context;
    public LoadManager spinner;


    public CountdownLoadingDialog(Context context) {
        super(context);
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
        // Cleared whether or not dismissal threw, so the stopped spinner is not started again by a
        // later show.
        spinner = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.psdk_dialog_countdown, null);
        TextView tv = view.findViewById(R.id.countdown_tips);
        tv.setText(tips);
        ImageView imageView = view.findViewById(R.id.phone_custom_toast_img);
        spinner = new LoadManager();
        spinner.setStrokeWidth(PassportUtils.dpToPx(4));
        int color = PassportUtils.parseColorOrDefault(0, "#77F27E");
        spinner.color = color;
        imageView.setImageDrawable(spinner);
        setContentView(view);
    }

    @Override
    public void show() {
        // This guard keeps a second show call from starting the spinner again while the dialog is
        // already visible.
        if (!isShowing()) {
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
}
