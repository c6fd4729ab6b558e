/*
 * WebChromeClient that replaces a page's alert, confirm and prompt with native dialogs titled with
 * the first 20 characters of the page URL. Each handler returns true to take over the dialog. The
 * listener classes on the dialog buttons settle the confirm and prompt results later, while alert
 * settles its result at once.
 */
package app.text2;

import android.content.Context;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.log.util.SspLog;

public class JsDialogChromeClient extends WebChromeClient {
    public final Context context;

    public JsDialogChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            StringBuilder sb = new StringBuilder("来自");
            // A URL longer than 20 characters is cut, so a 35-character URL shows only its first
            // 20 before the suffix.
            sb.append(url.length() > 20 ? url.substring(0, 20) : url);
            sb.append("...的消息");
            builder.setTitle(sb.toString());
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            builder.create().show();
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_web_view", "onJsAlert():", e);
        }
        // The result is confirmed right after showing, and also when the dialog fails, so the page
        // script goes on without waiting for the OK tap.
        jsResult.confirm();
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            StringBuilder sb = new StringBuilder("来自");
            sb.append(url.length() > 20 ? url.substring(0, 20) : url);
            sb.append("...的消息");
            builder.setTitle(sb.toString());
            // OK confirms and Cancel cancels the JsResult through the two listener classes.
            builder.setMessage(message).setPositiveButton("确定", new JsConfirmOkListener(jsResult)).setNegativeButton("取消", new JsConfirmCancelListener(jsResult)).create().show();
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_web_view", "onJsAlert():", e);
        }
        return true;
    }

    @Override
    public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            StringBuilder sb = new StringBuilder("来自");
            sb.append(url.length() > 20 ? url.substring(0, 20) : url);
            sb.append("...的消息");
            builder.setTitle(sb.toString());
            builder.setMessage(message);
            // The edit field starts with the page's default value; OK passes its current text back
            // to the page.
            EditText editText = new EditText(this.context);
            editText.setText(defaultValue);
            builder.setView(editText);
            builder.setPositiveButton("确定", new JsPromptConfirmListener(editText, jsPromptResult));
            builder.setNegativeButton("取消", new JsPromptCancelListener(jsPromptResult));
            builder.show();
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_web_view", "onJsAlert():", e);
        }
        return true;
    }
}
