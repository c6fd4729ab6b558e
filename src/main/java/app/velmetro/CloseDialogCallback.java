/*
 * Bridge handler that dismisses the panel's dialog through dissmissDialog and then logs the
 * panel's string form.
 */
package app.velmetro;

import android.app.Activity;

import app.passport.trace.LoginHelper;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public final class CloseDialogCallback implements QYWebviewCoreBridgerAgent.Callback {
    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel panel, JSONObject json, QYWebviewCoreCallback callback) {
        // The panel is used without a null check, so the bridge must pass a non-null panel.
        panel.dissmissDialog();
        LoginHelper.logInfo("QYWebDependent", "JSBRIDGE_CLOSE_DIALOG   ".concat(String.valueOf(panel)));
    }
}
