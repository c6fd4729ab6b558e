/*
 * A two-argument function that holds a GenerateVideoActivity and a script id. It passes a draft id
 * and trigger data, with both, to GenerateVideoActivity$doPublish$2.onTriggerResult.
 */
package com.iqiyi.evvolio.publish.generate;

import kotlin.jvm.functions.Function2;

import publish.api.TriggerAIResponseData;

public final class DoPublishStringFunction implements Function2 {
    public final String scriptId;
    public final GenerateVideoActivity activity;

    public DoPublishStringFunction(GenerateVideoActivity activity, String scriptId) {
        this.scriptId = scriptId;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The order is fixed: the first argument must be the draft id string and the second the
        // TriggerAIResponseData, or a cast fails.
        String draftId = (String) obj;
        TriggerAIResponseData triggerData = (TriggerAIResponseData) obj2;
        return GenerateVideoActivity$doPublish$2.onTriggerResult(scriptId, activity, draftId, triggerData);
    }
}
