/*
 * Runnable that is posted when there is no logged-in user or no login response, so the avatar
 * dialog callback receives a failure.
 */
package passport.callback;

import com.iqiyi.pexui.editinfo.AvatarDialogCallback;

/**
 * 用户未登录时的失败任务
 */
public final class LogoutFailTask implements Runnable {
    public final AvatarDialogCallback listener;

    public LogoutFailTask(AvatarDialogCallback listener) {
        this.listener = listener;
    }

    /**
     * 以 "logout" 通知回调失败。
     */
    @Override
    public final void run() {
        this.listener.onFail("logout");
    }
}
