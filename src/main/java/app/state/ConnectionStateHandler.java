/*
 * Tracks the IM login state as an int kept both in shared preferences under "login_state" and in
 * the state field, with 6000 as the fallback that isLoggedOut reports as logged out. updateState
 * writes to both places, but getLoginState reads only preferences, so with no context it answers
 * 6000 whatever state holds. onLoginIncorrect resets the state to 6000, clears the stored user id
 * and auth token, and broadcasts. onLoginTimeout moves to 6002 only from 6000, 6001 or 6003, and
 * broadcasts.
 */
package app.state;

import android.content.Context;

import app.common.AppBroadcaster;
import app.common.ImLogger;
import app.common.PrefsStore;

import com.iqiyi.hcim.manager.HcimLog;
import com.iqiyi.hcim.service.IMService;
import com.iqiyi.hcim.service.SessionBinder;
import com.iqiyi.hcim.service.conn.ImConnectionCallback;

import org.jetbrains.annotations.Nullable;

public final class ConnectionStateHandler {

    private static final String LOG_TAG = "ConnectionStateHandler";

    public interface StateListener {
    }

    @Nullable
    public Context context;

    @Nullable
    public StateListener listener;

    public long lastUpdate;
    public int state;

    /** The IM service, set once its connector is built (DispatchRunnable); Connector sends through it. */
    @Nullable
    public IMService service;

    public int getLoginState() {
        Context ctx = context;
        if (ctx == null) {
            return 6000;
        }
        // Any failure while reading preferences is logged and treated as the 6000 fallback instead
        // of being thrown.
        try {
            return PrefsStore.getPrefs(ctx).getInt("login_state", 6000);
        } catch (Throwable e) {
            ImLogger.warn("PrefHelper", "getInt", e);
            return 6000;
        }
    }

    public boolean isLoggedOut() {
        int loginState = getLoginState();
        return loginState == 6000;
    }

    public void onLoginIncorrect() {
        HcimLog.debugIfAllowed(LOG_TAG, "onLoginIncorrect");
        updateState(6000);

        Context ctx = context;
        PrefsStore.putString(ctx, "hermes_userId", "");
        PrefsStore.putString(context, "im_auth_token", "");
        AppBroadcaster.sendBroadcast(context, "com.iqiyi.hotchat.user.login.incorrect");
        // The session error is raised only when a listener is attached; the stored credentials are
        // cleared and the broadcast is sent either way.
        if (listener != null) {
            try {
                ImLogger.debug("IMService", "onLoginIncorrect.");
                SessionBinder.INSTANCE.notifySessionError(ImConnectionCallback.Code.AUTH_FAILED);
            } catch (Exception e) {
                ImLogger.warn("IMService", "onLoginIncorrect, notifySessionError failed.", e);
            }
            ImLogger.debug("IMService", "onLoginIncorrect over.");
        }
    }

    public void onLoginTimeout() {
        HcimLog.debugIfAllowed(LOG_TAG, "onLoginTimeout");
        int loginState = getLoginState();
        // 只有在未登錄或登錄中的狀態下才轉為超時狀態
        switch (loginState) {
            case 6000:
            case 6001:
            case 6003:
                String event = "com.iqiyi.hotchat.user.login.timeout";
                updateState(6002);
                AppBroadcaster.sendBroadcast(context, event);
                break;
        }
    }

    public void updateState(int newState) {
        Context ctx = context;
        if (ctx != null) {
            try {
                PrefsStore.getPrefs(ctx).edit().putInt("login_state", newState).apply();
            } catch (Throwable e) {
                ImLogger.warn("PrefHelper", "putInt", e);
            }
        }
        // Logged before the assignment so the message shows the previous in-memory state, for
        // example 6001 -> 6002.
        HcimLog.debugIfAllowed(LOG_TAG, "update state: " + state + " -> " + newState);
        state = newState;
    }
}
