/*
 * Singleton that holds the current passport user, loads it from a UserInfoStore and announces
 * changes. loadCurrentUser creates the store and makes its cached user current. setCurrentUser
 * swaps the user under a write lock and can save it. notifyUserChanged sends a local broadcast
 * carrying both users, then can fire login-change and account-switch callbacks; it always
 * refreshes the VIP flag and runs the completion callback last. UserChangedTask defers a
 * notifyUserChanged call until its own onDone runs.
 */
package app.passport;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.Logger2;

import app.login5.DoneCallback;
import app.login5.PassportLoginManager;
import app.login5.PrefetchSession;

import app.passport.login.PassportUtils;
import app.passport.logout.UserInfoStore;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;

import com.iqiyi.passportsdk.external.PassportCallback;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.velreren.video.module.event.passport.PassportEvent;
import org.velreren.video.module.icommunication.ModuleManager;

public final class UserManager {

    public volatile static UserManager instance;

    public LocalBroadcastManager broadcastManager;
    public final ReentrantReadWriteLock lock;
    public UserInfoStore userStore;

    public UserInfo currentUser;

    public UserManager() {
        // The broadcast manager is created only when an application context exists; otherwise
        // notifyUserChanged tries again when it broadcasts.
        if (PassportManager.getAppContext() == null || PassportManager.getAppContext().getApplicationContext() == null) {
        } else {
            this.broadcastManager = LocalBroadcastManager.getInstance(PassportManager.getAppContext());
        }
        this.lock = new ReentrantReadWriteLock();
    }

    /**
     * Double-checked locking on the volatile instance.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public final void loadCurrentUser() {
        Logger2.log("UserManager--->", "start loadCurrentUser");

        // The cached user from a store with hasAnotherCache false becomes current without being
        // saved back, and the store is kept for later saves.
        UserInfoStore userInfoPlainStorage = new UserInfoStore();
        userInfoPlainStorage.hasAnotherCache = false;
        if (Objects.nonNull(userInfoPlainStorage)) {
            userStore = userInfoPlainStorage;
            setCurrentUser(userInfoPlainStorage.getCachedUserInfo(), false);
        } else {
            UserInfoStore userInfoCompatStorage = new UserInfoStore();
            userInfoCompatStorage.hasAnotherCache = true;
            userStore = userInfoCompatStorage;
            UserInfo userInfo = userInfoCompatStorage.getCachedUserInfo();
            if (PassportUtils.isInvalidString(userInfo.getUserAccount())) {
                // ------兼容旧的存储------
                UserInfo oldUserInfo = userInfoPlainStorage.getCachedUserInfo();
                Logger2.log("UserManager--->", "old  userInfo is : " + oldUserInfo);
                setCurrentUser(oldUserInfo, true);

                // ------清除旧的存储------
                UserInfo clearUserInfo = new UserInfo();
                clearUserInfo.setLoginResponse(new UserInfo.LoginResponse());
                userInfoPlainStorage.saveUserInfo(clearUserInfo);
            } else {
                setCurrentUser(userInfo, false);
            }
        }
    }

    /**
     * The broadcast, the callbacks and the account-switch check run only when broadcast is true,
     * and the callbacks also need sendCallbacks. The VIP flag update and the completion callback
     * run in every case.
     */
    public final void notifyUserChanged(final UserInfo newUser, final UserInfo lastUser,
                                     boolean broadcast, boolean sendCallbacks, final DoneCallback callback) {
        if (broadcast) {
            // The new and previous users travel as extras of the current-user-changed action.
            Intent intent = new Intent("com.iqiyi.passportsdk.ACTION_CURRENT_USER_CHANGED");
            intent.putExtra("com.iqiyi.passportsdk.EXTRA_NEW_USER", newUser);
            intent.putExtra("com.iqiyi.passportsdk.EXTRA_LAST_USER", lastUser);
            // With no manager from construction, one is created now if a context exists. With no
            // context the broadcast is skipped.
            if (broadcastManager != null) {
                broadcastManager.sendBroadcast(intent);
            } else if (PassportManager.getAppContext() == null || PassportManager.getAppContext().getApplicationContext() == null) {
            } else {
                broadcastManager = LocalBroadcastManager.getInstance(PassportManager.getAppContext());
                if (broadcastManager != null) {
                    broadcastManager.sendBroadcast(intent);
                }
            }

            if (sendCallbacks) {
                Logger2.log("UserManager--->", "onLoginUserInfoChanged send");
                PassportLoginManager loginManager = PassportLoginManager.getInstance();
                // Event code 3 is posted only when ModuleManager reports isUseEventMetroForBiz.
                if (ModuleManager.getInstance().isUseEventMetroForBiz()) {
                    ModuleManager.getInstance().sendEvent(new PassportEvent(3));
                }
                PassportCallback loginCallback = loginManager.getPassportCallback();
                if (loginCallback != null) {
                    loginCallback.onLoginUserInfoChanged();
                }
                PrefetchSession session = PrefetchSession.InstanceHolder.instance;
                session.copyUserList();
                // Every non-null callback that copyUserList returns gets onLoginUserInfoChanged.
                for (PassportCallback passportCallback : (ArrayList<PassportCallback>) session.copyUserList()) {
                    if (passportCallback != null) {
                        passportCallback.onLoginUserInfoChanged();
                    }
                }
                // Afterwards the session's userList is emptied and set to null.
                PrefetchSession pendingSession = PrefetchSession.InstanceHolder.instance;
                ArrayList pendingCallbacks = pendingSession.userList;
                if (pendingCallbacks != null) {
                    pendingCallbacks.clear();
                    pendingSession.userList = null;
                }
                //检查是否切换账号
                if (newUser != null && lastUser != null
                        && newUser.getLoginResponse() != null && lastUser.getLoginResponse() != null) {
                    String nowUserId = newUser.getLoginResponse().getUserId();
                    String preUserId = lastUser.getLoginResponse().getUserId();

                    // onSwitchAccount fires only when both login responses exist, the new id
                    // passes isInvalidString, and the ids differ; a null previous id counts as
                    // different. Example: previous 100 and new 200 fire it, while previous 100 and
                    // new 100 do not.
                    if (!PassportUtils.isInvalidString(nowUserId)) {
                        if (nowUserId == null && preUserId == null) {

                        } else {

                            if (nowUserId == null || preUserId == null) {
                                PassportCallback switchCallback = PassportLoginManager.getInstance().getPassportCallback();
                                if (switchCallback != null) {
                                    switchCallback.onSwitchAccount();
                                }
                            } else {
                                //判断之前的ID是否与现在的相等
                                if (!nowUserId.equals(preUserId)) {
                                    PassportCallback switchCallback = PassportLoginManager.getInstance().getPassportCallback();
                                    if (switchCallback != null) {
                                        switchCallback.onSwitchAccount();
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }

        // Runs after every notification, keeping the stored IS_VIP flag in line with
        // PBUtil.isVipValid.
        ScrollBridgeUtil.putBooleanConfig("IS_VIP", "bi4sdk", PBUtil.isVipValid());
        // The completion callback runs last, after every step above.
        if (callback != null) {
            callback.onDone();
        }
    }

    /**
     * Modify a new user info.
     *
     * @param newUser
     * @param isSaveInPluginProcess whether to save the new user info to the store
     */
    public final void setCurrentUser(UserInfo newUser, boolean isSaveInPluginProcess) {
        // The write lock guards only the assignment.
        lock.writeLock().lock();
        try {
            currentUser = newUser;
        } finally {
            lock.writeLock().unlock();
        }
        // Saving needs userStore, which loadCurrentUser sets, so call that first.
        if (isSaveInPluginProcess) {
            userStore.saveUserInfo(currentUser);
        }
    }
}
