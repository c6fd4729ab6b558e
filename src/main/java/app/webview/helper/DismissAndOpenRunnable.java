/*
 * Closes the loading dialog, clears the load-finish callback and the shared web panel, then starts
 * the given intent, doing all of it only while the dialog is still showing.
 */
package app.webview.helper;

import android.content.Context;

import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webcontainer.utils.CommonWebViewHelper;
import com.iqiyi.webcontainer.view.CorePanelHolder;

import org.velreren.video.router.intent.QYIntent;

import app.ui3.ThemedDialog;

/**
 * 关闭对话框并打开Intent的任务
 */
public final class DismissAndOpenRunnable implements Runnable {

    public final ThemedDialog loadingDialog;
    public final Context context;
    public final boolean showFlag;
    public final QYIntent intent;

    public DismissAndOpenRunnable(CommonWebViewHelper helper, ThemedDialog loadingDialog, Context context,
                                   boolean showFlag, QYIntent intent) {
        this.loadingDialog = loadingDialog;
        this.context = context;
        this.showFlag = showFlag;
        this.intent = intent;
    }

    @Override
    public void run() {
        // Checking the dialog makes this a no-op once something else, such as LoadFinishCallback,
        // has already dismissed it. Clearing the panel here in turn makes LoadFinishCallback
        // return before starting the intent again.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            DelegateUtil.getInstance().setWebLoadFinishCallback(null);
            CorePanelHolder container = CorePanelHolder.instance;
            container.panel = null;
            CommonWebViewHelper.startIntent(context, showFlag, intent);
        }
    }
}
