/*
 * Restart block for SettingPermissionChecker.subSettingPage: it keeps the PageDataSource, title,
 * two Function1 callbacks and change flags, and each call repeats subSettingPage with them on the
 * given Composer.
 */
package com.iqiyi.nadouai.setting;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.page.PageDataSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SubSettingRecompose implements Function2 {
    public final PageDataSource page;
    public final String title;
    public final Function1 onBack;
    public final Function1 onAction;
    public final int changedFlags;

    public SubSettingRecompose(PageDataSource page, String title, Function1 onBack, Function1 onAction, int changedFlags) {
        this.page = page;
        this.title = title;
        this.onBack = onBack;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // Adding bit 1 keeps (flags & 3) away from 2, so subSettingPage is asked to execute rather
        // than skip.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        SettingPermissionChecker.subSettingPage(page, title, onBack, onAction, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
