/*
 * Hooks the app registers to hear of login, account switch, logout and user info changes.
 */
package com.iqiyi.passportsdk.external;

/**
 * Desc: 应用层主动注册，login、logout e.t.c.回调
 */
public interface PassportCallback {
    /**
     * 登录状态变化回调
     */
    void onLogin();
    void onSwitchAccount();
    void onLogout();
    void onLoginUserInfoChanged();
}
