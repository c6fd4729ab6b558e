/*
 * Web load-finish hook that closes the loading dialog and then starts the given intent, but only
 * while CorePanelHolder still holds a panel.
 */
package app.webview.helper;

import android.content.Context;

import com.iqiyi.webcontainer.dependent.WebLoadFinishCallback;
import com.iqiyi.webcontainer.utils.CommonWebViewHelper;
import com.iqiyi.webcontainer.view.CorePanelHolder;

import org.velreren.video.router.intent.QYIntent;

import app.ui3.ThemedDialog;

/**
 * 加载完成回调
 */
public final class LoadFinishCallback implements WebLoadFinishCallback {

    public final ThemedDialog loadingDialog;
    public final Context context;
    public final boolean showFlag;
    public final QYIntent intent;

    public LoadFinishCallback(CommonWebViewHelper helper, ThemedDialog loadingDialog, Context context,
                              boolean showFlag, QYIntent intent) {
        this.loadingDialog = loadingDialog;
        this.context = context;
        this.showFlag = showFlag;
        this.intent = intent;
    }

    @Override
    public void hasLoadFinish() {
        // The dialog is dismissed whenever it is open, even when the intent is skipped below.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        CorePanelHolder container = CorePanelHolder.instance;
        // A null panel means another path, such as DismissAndOpenRunnable or PanelKeyListener, has
        // already cleared it; returning here stops the intent from starting again.
        if (container.panel == null) {
            return;
        }

        CommonWebViewHelper.startIntent(context, showFlag, intent);
    }
}
