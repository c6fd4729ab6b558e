/*
 * Wraps a no-argument action that builds a new ManualVerification intent each time it runs and
 * dispatches it to the captured page.
 */
package com.iqiyi.video.cmp.message.shared;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModeMsgVerifyRequester implements Function0 {
    public final ViewModeMsgVerifyPage $page;

    public ViewModeMsgVerifyRequester(ViewModeMsgVerifyPage viewModeMsgVerifyPage) {
        this.$page = viewModeMsgVerifyPage;
    }

    @Override
    public final Object invoke() {
        ViewModeMsgVerifyPage viewModeMsgVerifyPage = this.$page;
        // Every run sends a fresh intent built with false, so repeated runs dispatch separate
        // intents.
        ViewModeMsgVerifyPage.UiIntent.ManualVerification manualVerification = new ViewModeMsgVerifyPage.UiIntent.ManualVerification(false);
        viewModeMsgVerifyPage.dispatch(manualVerification);
        return Unit.INSTANCE;
    }
}
