/*
 * After a successful passport login, starts an activity for a passport action built from the host
 * activity's package name, then closes the web panel's host activity.
 */
package app.webbridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.zaldaza.ExceptionUtils2;

import org.velreren.video.module.icommunication.Callback;

public final class LoginSuccessCallback extends Callback<UserInfo.LoginResponse> {

    public final QYWebviewCorePanel panel;

    public LoginSuccessCallback(QYWebviewCorePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onSuccess(UserInfo.LoginResponse response) {
        QYWebviewCorePanel webPanel = this.panel;
        try {
            Intent intent = new Intent();
            //发送一条自定义intent action
            intent.setAction("com.iqiyi.intent.action.passport." + webPanel.mHostActivity.getPackageName());
            webPanel.mHostActivity.startActivity(intent);
            // finish runs only if startActivity succeeded; when no activity handles the action,
            // the exception is reported and the host activity stays open.
            webPanel.mHostActivity.finish();
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            ExceptionUtils2.reportException(e);
        }

    }

}
