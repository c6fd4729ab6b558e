/*
 * Reloads a web panel when the current user changes and a profile field is lost. The panel reloads
 * if the old login response had a phone, birthday or gender and the new one has that field empty.
 * Nothing happens when the panel disables reload after login or when either user lacks a login
 * response.
 */
package app.webbridge;

import android.text.TextUtils;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.velreren.video.module.event.passport.UserTracker;

public final class ReloadOnUserChangeTracker extends UserTracker {

    public final QYWebviewCorePanel panel;

    public ReloadOnUserChangeTracker(QYWebviewCorePanel webviewCorePanel) {
        panel = webviewCorePanel;
    }

    @Override
    public void onCurrentUserChanged(UserInfo oldUser, UserInfo newUser) {
        QYWebviewCorePanel webPanel = panel;
        if (!webPanel.shouldDisableReloadAfterLogin() && newUser.getLoginResponse() != null && oldUser.getLoginResponse() != null && webPanel != null) {
            // Fields are checked in the order phone, birthday, gender, and at most one reload
            // happens. Example: if the old phone was set and the new one is empty, the panel
            // reloads at once, whatever the other fields hold.
            if (!TextUtils.isEmpty(oldUser.getLoginResponse().phone) && TextUtils.isEmpty(newUser.getLoginResponse().phone)) {
                webPanel.reload();
                return;
            }
            if (!TextUtils.isEmpty(oldUser.getLoginResponse().birthday) && TextUtils.isEmpty(newUser.getLoginResponse().birthday)) {
                webPanel.reload();
            } else if (!TextUtils.isEmpty(oldUser.getLoginResponse().gender) && TextUtils.isEmpty(newUser.getLoginResponse().gender)) {
                webPanel.reload();
            }
        }
    }
}
