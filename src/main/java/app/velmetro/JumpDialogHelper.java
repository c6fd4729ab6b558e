/*
 * Decides whether opening a url needs the user's confirmation. A url in nonAskHost runs jumpAction
 * at once. Otherwise the time of the last confirmed jump to that url, stored by
 * JumpConfirmListener, is compared with the ad extras' dialogInterval, and a recent enough jump
 * skips the dialog. When the dialog shows, the jump runs only through its positive button.
 */
package app.velmetro;

import android.content.DialogInterface;

import app.zaldaza.SharedPrefsHelper;
import app.model2.JsItem;
import app.webdownload.BottomDownloadController;

import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.StringUtils;

import java.util.HashSet;

import org.velreren.basecore.widget.dialog.AlertDialog2;
import org.velreren.webview.R;

public final class JumpDialogHelper {
    public static void confirmJump(final QYWebviewCorePanel panel, final String url, HashSet nonAskHost, final Runnable jumpAction) {
        if (nonAskHost.contains(url)) {
            jumpAction.run();
        } else {
            boolean shouldShowDialog = true;

            // An empty url skips the time check, so the dialog is shown.
            if (!StringUtils.isEmpty(url)) {
                // 获取bottomController
                BottomDownloadController bottomController = panel.webDependent;
                AdExtraEntity adExtras = bottomController != null && bottomController.packageInfoHolder != null ?
                        (AdExtraEntity) bottomController.packageInfoHolder.target : null;

                // 计算dialogInterval（秒）
                long dialogInterval = adExtras != null ? adExtras.dialogInterval : 0L;
                if (panel.mHostActivity != null) {
                    long jumpTime = SharedPrefsHelper.getLongFrom(
                            panel.mHostActivity,
                            url,
                            0L,
                            "webview_sp_scheme_jump_file"
                    );
                    // For example, a jump confirmed 100 s ago against 604800 gives 100 <= 604800,
                    // so there is no dialog; a url never confirmed reads 0, so the elapsed time is
                    // the whole epoch time in seconds and the dialog shows.
                    long sharedPrefElapsedTimeInSec = (System.currentTimeMillis() - jumpTime) / 1000L;

                    if (sharedPrefElapsedTimeInSec <= dialogInterval) {
                        shouldShowDialog = false;
                    }
                }

            }

            String currentUrl = "";
            if (panel != null) currentUrl = panel.getCurrentPagerUrl();

            if (shouldShowDialog) {
                // With a null panel neither the dialog nor jumpAction runs.
                if (panel == null) return;

                DialogInterface.OnClickListener onOpenListener = new JumpConfirmListener(jumpAction, panel, url);
                DialogInterface.OnClickListener onCancelListener = new CancelDialogListener();

                new AlertDialog2.Builder(panel.mHostActivity)
                        .setTitle(panel.mHostActivity.getResources().getString(R.string.jump_dialog_title))
                        .setPositiveButton(panel.mHostActivity.getResources().getString(R.string.jump_dialog_open), onOpenListener)
                        .setNegativeButton(R.string.cancel_dialog, onCancelListener)
                        .show();
            } else {
                // This path does not refresh the stored time, so the window is counted from the
                // last confirmed jump.
                jumpAction.run();
                JsItem item = DelegateUtil.getInstance().getJsItemFromMap(currentUrl);
                if (item != null)
                    item.jumpScheme = StringUtils.isEmpty(url) ? "" : url;
            }
        }
    }
}
