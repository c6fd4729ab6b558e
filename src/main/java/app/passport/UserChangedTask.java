/*
 * Deferred callback that, when onDone runs, has UserManager announce a user change using the flags
 * and callback captured at construction.
 */
package app.passport;

import app.login5.DoneCallback;

import com.iqiyi.passportsdk.model.UserInfo;

public final class UserChangedTask implements DoneCallback {

    public final UserManager manager;
    public final UserInfo userInfo;
    public final boolean broadcast;
    public final boolean sendCallbacks;
    public final DoneCallback callback;

    public UserChangedTask(UserManager manager, UserInfo userInfo, boolean broadcast, boolean sendCallbacks, DoneCallback callback) {
        this.manager = manager;
        this.userInfo = userInfo;
        this.broadcast = broadcast;
        this.sendCallbacks = sendCallbacks;
        this.callback = callback;
    }

    @Override
    public final void onDone() {
        // currentUser is read when onDone runs, not at construction. It is passed as the new user,
        // with the stored userInfo as the previous one.
        manager.notifyUserChanged(manager.currentUser, userInfo, broadcast, sendCallbacks, callback);
    }
}
