/*
 * Adapts a one-argument Kotlin function call to the publish step's static handleCallback, casting
 * the argument to a CallbackHolder and passing along the purpose and activity captured at
 * construction. Any other argument type makes the cast throw.
 */
package com.iqiyi.evvolio.publish.style;

import app.publish.ui.CallbackHolder;

import kotlin.jvm.functions.Function1;

public final class ChangeStyleDoPublishStep implements Function1 {
    public final String purpose;
    public final ChangeStyleActivity activity;

    public ChangeStyleDoPublishStep(
            ChangeStyleActivity activity,
            String purpose
    ) {
        this.purpose = purpose;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object holder) {
        ChangeStyleActivity activity = this.activity;
        CallbackHolder holderCast = (CallbackHolder) holder;
        return ChangeStyleActivity$doPublish$1.handleCallback(this.purpose, activity, holderCast);
    }
}
