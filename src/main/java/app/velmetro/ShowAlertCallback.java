/*
 * Bridge handler that shows a ConfirmDialog with a fixed title and confirm text, the page's
 * message, and the page's highlight pattern with color #EA2D2D.
 */
package app.velmetro;

import android.app.Activity;

import app.ui.widget.ConfirmDialog;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public final class ShowAlertCallback implements QYWebviewCoreBridgerAgent.Callback {
    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel panel, JSONObject json, QYWebviewCoreCallback callback) {
        String message = "";
        String highlight = "";
        // Null JSON or missing keys give an empty message and pattern, and the dialog still shows.
        if (json != null) {
            message = json.optString("message", "");
            highlight = json.optString("highlight", "");
        }

        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(activity);
        builder.title = "提示";
        builder.message = message;
        builder.highlightRegex = highlight;
        builder.highlightColor = "#EA2D2D";
        // Confirming only dismisses the dialog; nothing is sent back to the page through the
        // callback.
        AlertConfirmListener listener = new AlertConfirmListener();
        builder.confirmText = "我知道了";
        builder.confirmListener = listener;
        builder.create().show();
    }
}
