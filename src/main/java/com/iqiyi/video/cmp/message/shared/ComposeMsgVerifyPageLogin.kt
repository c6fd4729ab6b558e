/*
 * Logged-in users trigger loading the verify data, with false as the second argument. Everyone
 * else gets a login-required error and loading switched off.
 */
package com.iqiyi.video.cmp.message.shared

internal fun handleVerifyLogin(
    isLogin: Boolean,
    msgVerifyPlatformImpl: ViewModeMsgVerifyListener,
    viewMode: ViewModeMsgVerifyPage,
    messageVerifyBean: DataMessageVerifyBean?,
) {
    if (isLogin) {
        viewMode.onUiIntent(ViewModeMsgVerifyPage.UiIntent.LoadVerifyData(messageVerifyBean, false))
    } else {
        msgVerifyPlatformImpl.onError("请登录后验证")
        // Clearing loading here keeps the indicator from staying on after the error.
        msgVerifyPlatformImpl.onLoadingChanged(false)
    }
}
