/*
 * A one-argument function that holds a GenerateVideoActivity and a script id. It passes each
 * CallbackHolder it receives, with both, to GenerateVideoActivity$doPublish$2.onRequestCallback.
 */
package com.iqiyi.evvolio.publish.generate;

import app.publish.ui.CallbackHolder;

import kotlin.jvm.functions.Function1;

public final class DoPublishRequestFunction implements Function1 {
    public final String scriptId;
    public final GenerateVideoActivity activity;

    public DoPublishRequestFunction(GenerateVideoActivity activity, String scriptId) {
        this.scriptId = scriptId;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        GenerateVideoActivity activity = this.activity;
        // The argument must be a CallbackHolder, or this cast throws ClassCastException.
        CallbackHolder holder = (CallbackHolder) obj;
        return GenerateVideoActivity$doPublish$2.onRequestCallback(scriptId, activity, holder);
    }
}
