/*
 * Builds a non-cancelable two-option login prompt, with the choice handled by
 * ConfirmDialogCallback. The prompt is shown only when the activity is non-null and not finishing.
 */
package im.message;

import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import app.dialog.ConfirmDialog;
import app.player.CallbackAdapter;

public final class ConfirmDialogHelper {
    public static void showConfirmDialog(FragmentActivity fragmentActivity, int i, CallbackAdapter callbackAdapter) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.message = "登录后才能查看消息哦～";
        confirmDialog.options = new String[]{"取消", "登录"};
        confirmDialog.cancelable = false;
        confirmDialog.callback = new ConfirmDialogCallback(i, callbackAdapter);
        if (Objects.nonNull(fragmentActivity) && !fragmentActivity.isFinishing()) {
            // Uses the platform getFragmentManager, not the support fragment manager.
            confirmDialog.show(fragmentActivity.getFragmentManager(), "ConfirmDialog");
        }
    }
}
