/*
 * Wraps another AuthCallback and passes success straight through to it. On failure it first logs
 * the user out through PassportManager, then forwards the code and message.
 */
package app.login5;

import app.passport.util.PassportManager;

import passport.account2.AuthCallback;

/**
 * 授权回调处理类，实现AuthCallback接口，用于处理授权相关的回调事件。
 */


public final class AuthCallbackAdapter implements AuthCallback {
    private final AuthCallback delegate;

    /**
     * 构造函数，保存AuthCallback。
     *
     */
    public AuthCallbackAdapter(PassportLoginManager manager, AuthCallback callback) {
        this.delegate = callback;
    }

    /**
     * 当授权成功时调用，通知委托回调成功。
     */
    @Override
    public void onSuccess() {
        delegate.onSuccess();
    }

    /**
     * 当授权失败时调用，登出用户并通知委托回调失败。
     *
     * @param code   授权失败的错误码
     * @param msg    授权失败的错误消息
     */
    @Override
    public void onFailure(String code, String msg) {
        // The logout runs before the delegate hears of the failure, so the delegate already sees
        // the signed-out state.
        PassportManager.logout(1, true);
        delegate.onFailure(code, msg);
    }

    @Override
    public void onFailed2() {

    }
}
