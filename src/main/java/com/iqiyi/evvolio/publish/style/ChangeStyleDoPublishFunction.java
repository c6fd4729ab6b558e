/*
 * Adapts a two-argument Kotlin function call to the publish step's static handleTriggerResponse.
 * It casts the arguments to the tip text and the trigger response, and adds the purpose and
 * activity captured at construction.
 */
package com.iqiyi.evvolio.publish.style;

import kotlin.jvm.functions.Function2;

import publish.api.TriggerAIResponseData;

public final class ChangeStyleDoPublishFunction implements Function2 {
    public final String purpose;
    public final ChangeStyleActivity activity;

    public ChangeStyleDoPublishFunction(
            ChangeStyleActivity activity,
            String purpose
    ) {
        this.purpose = purpose;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object tip, Object data) {
        String str = (String) tip;
        TriggerAIResponseData responseData = (TriggerAIResponseData) data;
        return ChangeStyleActivity$doPublish$1.handleTriggerResponse(this.purpose, this.activity, str, responseData);
    }
}
