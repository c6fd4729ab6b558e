/*
 * Positive-button handler for the jump dialog. In order, it runs the pending jump, tags the
 * current page's JsItem with the url as jumpScheme, and stores the current time under the url in
 * "webview_sp_scheme_jump_file". It then dismisses the dialog.
 */
package app.velmetro;

import android.content.DialogInterface;

import app.zaldaza.SharedPrefsHelper;
import app.model2.JsItem;

import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.StringUtils;

public final class JumpConfirmListener implements DialogInterface.OnClickListener {
    public final Runnable jumpAction;
    public final QYWebviewCorePanel panel;
    public final String url;

    public JumpConfirmListener(Runnable jumpAction, QYWebviewCorePanel panel, String url) {
        this.jumpAction = jumpAction;
        this.panel = panel;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        jumpAction.run();
        String currentPageUrl = "";
        if (panel != null) currentPageUrl = panel.getCurrentPagerUrl();
        // With a null panel the lookup uses "" as the page key.
        JsItem jsItem = DelegateUtil.getInstance().getJsItemFromMap(currentPageUrl);
        if (jsItem != null) jsItem.jumpScheme = StringUtils.isEmpty(url) ? "" : url;
        // The time is written only for a non-empty url and a non-null panel; JumpDialogHelper
        // reads it back to skip the dialog within dialogInterval.
        if (!StringUtils.isEmpty(url) && panel != null)
            SharedPrefsHelper.putLongTo(
                    panel.mHostActivity, url,
                    System.currentTimeMillis(),
                    "webview_sp_scheme_jump_file", false
            );
        di.dismiss();
    }
}
