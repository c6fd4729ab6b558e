/*
 * Restart block for SettingPageKt.LogoutButton: it stores the button title, click callback and
 * change flags, and each call draws the button again with them on the given Composer.
 */
package com.iqiyi.nadouai.setting;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingTitleRecompose implements Function2 {
    public final String title;
    public final Function0 onClick;
    public final int changedFlags;

    /**
     * The constructor takes changedFlags first, unlike the field order, so callers must pass
     * (flags, title, onClick).
     */
    public SettingTitleRecompose(int changedFlags, String title, Function0 onClick) {
        this.title = title;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        // Adding bit 1 forces execution, for example 0 becomes 1.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        SettingPageKt.LogoutButton(title, onClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
