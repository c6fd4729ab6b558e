/*
 * A two-argument function that casts its arguments to a Dialog and an Integer and returns the
 * result of GenerateVideoActivity$doPublish$2.onDialogClick.
 */
package com.iqiyi.evvolio.publish.generate;

import android.app.Dialog;

import kotlin.jvm.functions.Function2;

public final class DoPublishDialogFunction implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return GenerateVideoActivity$doPublish$2.onDialogClick((Dialog) obj, (Integer) obj2);
    }
}
