/*
 * Replays one UserAvatarPreviewPage call with the data source, key, params and flags captured at
 * construction, so Compose can re-run that composable on its own during recomposition.
 */
package com.iqiyi.nadouai.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.page.PageDataSource;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DeviceDialogContext implements Function2 {
    public final PageDataSource dataSource;
    public final String key;
    public final Map params;
    public final int flags;

    public DeviceDialogContext(PageDataSource dataSource, String key, Map params, int flags) {
        this.dataSource = dataSource;
        this.key = key;
        this.params = params;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object composer2) {
        Composer composerRef = (Composer) composer;
        ((Integer) composer2).intValue();

        // The incoming Integer is unboxed but ignored. The stored flags get bit 0 set, which
        // Compose reads as a forced re-run, and updateChangedFlags then adapts them for the new
        // call.
        int currentFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        UserAvatarPreviewPageKt.UserAvatarPreviewPage(this.dataSource, this.key, this.params, composerRef, currentFlags);

        return Unit.INSTANCE;
    }
}
