/*
 * Compose content lambda for PhoneOperatorIconUI. When the runtime invokes it, it emits
 * host.UploadHeadIconScreen, wrapped in trace events while tracing is active. When nothing changed
 * and the composer can skip, it skips the group instead.
 */
package com.iqiyi.pexui.editinfo;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PhoneOperatorIconContent implements Function2 {
    
    public final PhoneOperatorIconUI host;
    
    public PhoneOperatorIconContent(PhoneOperatorIconUI host) {
        this.host = host;
    }
    
    @Override
    public final Object invoke(Object composer, Object changed) {
        int i = ((Number)changed).intValue();
        // Low bits of changed equal to 2 mean the inputs are unchanged. Only then, and only if the
        // composer is skipping, is the body replaced by skipToGroupEnd.
        if ((i & 3) != 2 || !((Composer)composer).getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                // The key and label mark this group in composition traces.
                ComposerKt.traceEventStart(613465769, i, -1, "com.iqiyi.pexui.editinfo.PhoneOperatorIconUI.onCreateView.<anonymous>.<anonymous>.<anonymous> (PhoneOperatorIconUI.kt:86)");
            }
            host.UploadHeadIconScreen((Composer)composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        else {
            ((Composer)composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
