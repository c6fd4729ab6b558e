/*
 * Provides the player SDK's dialogs and toasts through the base widget library. showCustomDialog
 * picks a dialog type based on which button labels are present, and the toast methods pass
 * straight through to ToastUtils.
 */
package player.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.adapter.IWidget;

import org.velreren.basecore.widget.ToastUtils;
import org.velreren.basecore.widget.dialog.AlertDialog1;
import org.velreren.basecore.widget.dialog.AlertDialog2;

public final class PlayerWidgetAdapter implements IWidget {

    @Override
    public final void showCustomDialog(Activity context, String message, String positiveStr, String negativeStr, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        Dialog dialog = null;
        // Two labels give the two-button AlertDialog2, and one label gives the single-button
        // AlertDialog1. A negative-only call reuses that single positive slot: ("", "Cancel")
        // shows one button labelled Cancel that runs negativeListener. With no labels, no dialog
        // is created and nothing is shown.
        if (!TextUtils.isEmpty(positiveStr) && !TextUtils.isEmpty(negativeStr)) {
            dialog = new AlertDialog2.Builder(context).setMessage(message).setPositiveButton(positiveStr, positiveListener).setNegativeButton(negativeStr, negativeListener).create();
        } else if (!TextUtils.isEmpty(positiveStr)) {
            dialog = new AlertDialog1.Builder(context).setMessage(message).setPositiveButton(positiveStr, positiveListener).create();
        } else if (!TextUtils.isEmpty(negativeStr)) {
            dialog = new AlertDialog1.Builder(context).setMessage(message).setPositiveButton(negativeStr, negativeListener).create();
        }

        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public final void defaultToast(Context context, String text, int duration) {
        ToastUtils.defaultToast(context, text, duration);
    }

    @Override
    public final void defaultToast(Context context, Object any, int gravity, int xOffset, int yOffset, int duration) {
        ToastUtils.defaultToast(context, any, gravity, xOffset, yOffset, duration);
    }
}
