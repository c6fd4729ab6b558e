/*
 * Listens for changes of the current user and mirrors each one into WebView cookies through
 * CookieSync, using the context and passport API given at construction.
 */
package app.passport.sync;

import android.content.Context;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.event.passport.UserTracker;

public final class UserChangeTracker extends UserTracker {
    public final Context context;
    public final IPassportApiV2 passportApi;


    public UserChangeTracker(Context context, IPassportApiV2 passportApi) {
        this.context = context;
        this.passportApi = passportApi;
    }

    @Override
    public void onCurrentUserChanged(UserInfo userInfo, UserInfo userInfo1) {
        final Context context = this.context;
        final IPassportApiV2 passportApi = this.passportApi;
        // A null user or a logout status clears every cookie; any other status writes the new
        // user's cookies over the old ones. Only the first user argument is read.
        if (userInfo == null || userInfo.getUserStatus() == UserInfo.USER_STATUS.LOGOUT) {
            CookieSync.syncCookies(context, passportApi, true);
        } else {
            // 这里不用也没必要清除webview上cookies，让后续操作达到覆盖的效果即可
            CookieSync.syncCookies(context, passportApi, false);
        }
    }
}
