/*
 * Retry action for the works page: when the fragment reports more pages it reloads through
 * onFirstVisible(false), otherwise it only resets the adapter's loading state.
 */
package com.iqiyi.evvolio.publish.material.mywork;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MyWorkRetryAction implements Function0 {
    public final MyWorkFragment fragment;
    public final MyWorkAdapter controller;

    public MyWorkRetryAction(MyWorkFragment fragment, MyWorkAdapter controller) {
        this.fragment = fragment;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        MyWorkFragment fragment = this.fragment;
        if (fragment.hasMore) {
            fragment.onFirstVisible(false);
        } else {
            controller.resetLoading();
        }
        // Unit is returned because the Kotlin function type expects a value.
        return Unit.INSTANCE;
    }
}
