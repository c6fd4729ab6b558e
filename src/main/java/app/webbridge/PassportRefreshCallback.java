/*
 * Handles a JS request by sending the passport module a PassportExBean obtained with action 201,
 * then reloading the web panel. Neither the request body nor the pending callback is used.
 */
package app.webbridge;

import android.app.Activity;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.ModuleManager;

public final class PassportRefreshCallback implements QYWebviewCoreBridgerAgent.Callback {

    @Override
    public final void invoke(Activity activity, final QYWebviewCorePanel webPanel, JSONObject receivedJson, QYWebviewCoreCallback pendingCallback) {
        PassportExBean passportExBean = PassportExBean.obtain(201);
        ModuleManager.getInstance().getPassportModule().sendDataToModule(passportExBean);
        // The reload is posted to the panel rather than run inline, so it happens after this call
        // has returned.
        webPanel.post(new Runnable() {
            @Override
            public final void run() {
                webPanel.reload();
            }
        });
    }
}
