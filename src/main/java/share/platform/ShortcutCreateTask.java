/*
 * Runs one attempt to place a desktop shortcut. If the launcher already has it pinned, it reports
 * success (toast, result 1, click log). If not, it works on the UI thread: the first time it shows
 * the authorization dialog wired to the three authority listeners, and on later attempts it shows
 * a settings hint and reports result 2.
 */
package share.platform;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;

import com.velreren.share.R;

import org.velreren.basecore.widget.ToastUtils;
import org.velreren.basecore.widget.dialog.GeneralAlertDialog;
import org.velreren.basecore.widget.dialog.AlertDialog2;
import org.velreren.context.QyContext;

import app.zaldaza.SharedPrefsHelper;
import app.share.ShareUtils;
import app.elvero.ElveRoUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.share.ShareHelper;
import share.log.ShareLog;
import share.poster.ShareResultTransfer;

public final class ShortcutCreateTask implements Runnable {
    public final Activity activity;
    public final String shortcutName;

    public ShortcutCreateTask(ShortcutShareHandler handler, Activity activity, String str) {
        this.activity = activity;
        this.shortcutName = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final String str = this.shortcutName;
        final Activity activity = this.activity;
        // When the shortcut is already pinned, the work is finished; only the toast needs the UI
        // thread.
        if (ShareUtils.isShortcutPinned(activity, str)) {
            activity.runOnUiThread(new ShortcutSuccessToast());
            ShareHelper.resetShare(activity);
            ShareResultTransfer.instance.sendResult(1, "", false);
            ElveRoUtils.sendClick("", "desktop_success", "", "21", null);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                Activity activity2 = ShortcutCreateTask.this.activity;
                Handler handler = ShortcutShareHandler.mainHandler;
                // The flag is set by AuthorityConfirmListener, so the dialog appears until the
                // user confirms once.
                if (!SharedPrefsHelper.getBoolean(activity2, "has_show_authority_dialog", false)) {
                    // No dialog is shown for a finished activity; the share state is still reset
                    // so a later share can start.
                    if (!ShareUtils.isActivityAlive(activity2)) {
                        ShareHelper.resetShare(activity2);
                        ShareLog.log("ShareShortcut----->", "current activity is not exist, so return");
                        return;
                    }
                    ((GeneralAlertDialog.AbstractBuilder) ((GeneralAlertDialog.AbstractBuilder) ((GeneralAlertDialog.AbstractBuilder) ((GeneralAlertDialog.AbstractBuilder) new AlertDialog2.Builder(activity2)
                            .setMessage(R.string.share_first_dialog_content))
                            .setNegativeButton(R.string.share_cancel, new AuthorityCancelListener()))
                            .setNegativeBtnCss("base_view_alert_n2_cancel_black")
                            .setPositiveButton(R.string.share_authority, new AuthorityConfirmListener(activity2)))
                            .setPositiveBtnCss("base_view_alert_n2_confirm_green").setOnDismissListener(new AuthorityDismissListener(activity2)))
                            .show();
                    ElveRoUtils.sendClick("", "desktop_authority", "", "21", null);
                    return;
                }
                String str2 = Build.BRAND;
                // Brands named "honor" or "huawei" (case ignored) get no settings toast; every
                // brand still receives result 2 and a reset.
                if (!StringUtils.convert(str2, "UTF-8").equalsIgnoreCase("honor")
                        && !StringUtils.convert(str2, "UTF-8").equalsIgnoreCase("huawei")) {
                    ToastUtils.defaultToast(QyContext.getAppContext(), "请前往设置，启用\u201c桌面快捷方式\u201d权限，以便将“示例应用”视频添加至桌面。");
                }
                ShareResultTransfer.instance.sendResult(2, "has_show", false);
                ShareHelper.resetShare(activity2);
            }
        });
    }
}
