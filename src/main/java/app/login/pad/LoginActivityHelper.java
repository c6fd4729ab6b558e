/*
 * Finishes an activity only when the shared prefetch session is marked as loaded from cache. A
 * null activity is ignored.
 */
package app.login.pad;

import android.app.Activity;

import app.login5.PrefetchSession;

import app.login4.LoginState;

/**
 * 当前页面来自缓存时，关闭页面
 */
public final class LoginActivityHelper {

    public static void finishIfNeeded(Activity activity) {
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        if (PrefetchSession.InstanceHolder.instance.isFromCache && activity != null) {
            activity.finish();
        }
    }
}
