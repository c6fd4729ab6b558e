/*
 * Bridge handler that notifies FeedBackClickHelper.INSTANCE's observers with 0, ignoring its
 * inputs and never replying.
 */
package app.velmetro;

import android.app.Activity;

import app.webview.helper.FeedBackClickHelper;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public final class ShowTipCallback implements QYWebviewCoreBridgerAgent.Callback {
    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel panel, JSONObject json, QYWebviewCoreCallback callback) {
        FeedBackClickHelper.INSTANCE.notifyObservers(0);
    }
}
