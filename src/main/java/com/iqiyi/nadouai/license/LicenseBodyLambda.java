/*
 * Composable body of the license screen: it remembers two callbacks in the composition and passes
 * them to LicenseUi. The first is keyed on the activity instance and rebuilt when that instance
 * changes. The second, an ExitOrSizeAction with id 0, is created once and kept across
 * recompositions.
 */
package com.iqiyi.nadouai.license;

import androidx.compose.material3.lu_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LicenseBodyLambda implements Function2 {

    public final LicenseActivity activity;

    public LicenseBodyLambda(LicenseActivity licenseActivity) {
        this.activity = licenseActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Integer) obj2).intValue();
        int stability = LicenseActivity.STABILITY_PARAMETERS;
        // Runs the body unless the low two bits of changed equal 2 and the composer allows
        // skipping; otherwise skipToGroupEnd keeps the previous output.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-64920181, changed, -1, "com.iqiyi.nadouai.license.LicenseActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (LicenseActivity.kt:35)");
            }
            boolean changedInstance = composer.changedInstance(this.activity);
            Object remembered = composer.rememberedValue();
            // The cached value is reused only while the same activity instance is passed; a new
            // instance or an empty slot rebuilds it.
            if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                remembered = new lu_2(this.activity, 2);
                composer.updateRememberedValue(remembered);
            }
            Function0 function0 = (Function0) remembered;
            // Each rememberedValue call reads the next slot, so these two reads must stay in this
            // order to match the stored values.
            Object rememberedExit = composer.rememberedValue();
            if (rememberedExit == Composer.Companion.getEmpty()) {
                rememberedExit = new ExitOrSizeAction(0);
                composer.updateRememberedValue(rememberedExit);
            }
            LicenseUiKt.LicenseUi(function0, (Function0) rememberedExit, composer, 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
